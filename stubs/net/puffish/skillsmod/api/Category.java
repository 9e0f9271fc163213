package net.puffish.skillsmod.api;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for a Pufferfish's Skills category: its skills, by id.
 */
public class Category {
    private final Map<String, Skill> skills = new ConcurrentHashMap<>();

    public Optional<Skill> getSkill(String skillId) {
        return Optional.ofNullable(skills.get(skillId));
    }

    /**
     * Stand-in only: the skill of that id, defined on first use.
     */
    public Skill defineSkill(String skillId) {
        return skills.computeIfAbsent(skillId, id -> new Skill());
    }
}

package net.puffish.skillsmod.api;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for Pufferfish's Skills' API: the skill categories, by id.
 */
public final class SkillsAPI {
    private static final Map<ResourceLocation, Category> CATEGORIES = new ConcurrentHashMap<>();

    private SkillsAPI() {}

    public static Optional<Category> getCategory(ResourceLocation categoryId) {
        return Optional.ofNullable(CATEGORIES.get(categoryId));
    }

    /**
     * Stand-in only: the category of that id, defined on first use as the skills mod's data would.
     */
    public static Category defineCategory(ResourceLocation categoryId) {
        return CATEGORIES.computeIfAbsent(categoryId, id -> new Category());
    }
}

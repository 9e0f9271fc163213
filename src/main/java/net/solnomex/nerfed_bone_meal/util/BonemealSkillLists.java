/*
 * Turns each required or bypass skill string into a category ResourceLocation plus a raw skill id,
 * and gathers malformed entries into one warning per list. Both sets are replaced whole through
 * volatile fields when rebuildCache runs. They start empty, so before the first config load there
 * is neither a requirement nor a bypass.
 */
package net.solnomex.nerfed_bone_meal.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.solnomex.nerfed_bone_meal.NerfedBoneMeal;
import net.solnomex.nerfed_bone_meal.config.ServerConfigs;

/**
 * Server-side cache of parsed skill references sourced from the {@code required_skills} and
 * {@code bypass_skills} config entries, following the same rebuild-on-config-load/reload pattern
 * as {@link BonemealLists}.
 */
public final class BonemealSkillLists {

    /**
     * Separator between the category id and skill id in a reference string.
     */
    private static final char CATEGORY_SKILL_SEPARATOR = '#';

    private BonemealSkillLists() {}

    /**
     * The skill id is stored exactly as written after the separator; only the category part is
     * parsed and validated.
     */
    public record SkillReference(ResourceLocation categoryId, String skillId) {}

    private static volatile Set<SkillReference> requiredSkills = Set.of();
    private static volatile Set<SkillReference> bypassSkills = Set.of();

    public static Set<SkillReference> requiredSkills() { return requiredSkills; }
    public static Set<SkillReference> bypassSkills() { return bypassSkills; }

    public static void rebuildCache() {
        requiredSkills = parseSkillReferences("required_skills", ServerConfigs.REQUIRED_SKILLS.get());
        bypassSkills = parseSkillReferences("bypass_skills", ServerConfigs.BYPASS_SKILLS.get());
    }

    private static Set<SkillReference> parseSkillReferences(String configName, List<? extends String> raw) {
        if (raw == null || raw.isEmpty()) return Set.of();

        var out = new HashSet<SkillReference>();
        var invalid = new ArrayList<String>();

        for (String entry : raw) {
            if (entry == null) continue;
            // Unlike block ids, skill entries are only trimmed, not lowercased, so their case is
            // kept.
            String trimmed = entry.trim();
            if (trimmed.isEmpty()) continue;

            // indexOf finds the first '#', so "a:b#c#d" splits into the category a:b and the skill
            // c#d.
            int separatorIndex = trimmed.indexOf(CATEGORY_SKILL_SEPARATOR);
            // This rejects a missing separator (-1), a separator at index 0 (empty category) and a
            // separator at the last index (empty skill).
            if (separatorIndex <= 0 || separatorIndex >= trimmed.length() - 1) {
                invalid.add(trimmed + " (missing '" + CATEGORY_SKILL_SEPARATOR + "' between category and skill)");
                continue;
            }

            String categoryRaw = trimmed.substring(0, separatorIndex);
            String skillRaw = trimmed.substring(separatorIndex + 1);

            // tryParse returns null for text that is not a valid resource location rather than
            // throwing, so bad categories are only logged.
            ResourceLocation categoryId = ResourceLocation.tryParse(categoryRaw);
            if (categoryId == null) {
                invalid.add(trimmed + " (bad category id)");
                continue;
            }

            out.add(new SkillReference(categoryId, skillRaw));
        }

        if (!invalid.isEmpty()) {
            NerfedBoneMeal.LOGGER.warn(
                    "Nerfed Bone Meal {} contained invalid entries (ignored): {}",
                    configName,
                    invalid
            );
        }

        return Set.copyOf(out);
    }
}

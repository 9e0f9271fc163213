package net.solnomex.nerfed_bone_meal.config;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ServerConfigs {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.ConfigValue<List<? extends String>> ALLOWLIST;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> DENYLIST;

    /**
     * Optional list of skill references ({@code "<category_id>#<skill_id>"}) that, when non-empty,
     * requires the player to have at least one of them unlocked before bone meal can be used on
     * any target block. Only takes effect when Pufferfish's Skills (puffish_skills) is installed;
     * ignored otherwise. An empty list means no skill requirement (the default).
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> REQUIRED_SKILLS;

    /**
     * Optional list of skill references ({@code "<category_id>#<skill_id>"}) that, when any one is
     * unlocked by the player, grant that player unrestricted bone meal usage -- every bonemealable
     * block can be targeted regardless of the denylist or allowlist. Only takes effect when
     * Pufferfish's Skills (puffish_skills) is installed; ignored otherwise. An empty list means
     * no player can bypass the restrictions (the default). Checked before {@link #REQUIRED_SKILLS}.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> BYPASS_SKILLS;
    static {
        BUILDER.push("Nerfed Bone Meal Settings");

        // The validator checks only the shape of an entry. Whether the block is registered is
        // checked when the caches are rebuilt. With both lists empty, bone meal is blocked on
        // every block.
        ALLOWLIST = BUILDER
                .comment(
                        "By default bonemeal is disabled for all blocks.",
                        "Bonemeal will only be usable on blocks added to the allowlist.",
                        "Example:",
                        "  \"minecraft:oak_sapling\", \"minecraft:grass_block\""
                )
                .defineListAllowEmpty("allowlist", List.of(), () -> "minecraft:oak_sapling",
                        o -> o instanceof String s && isLikelyId(s));

        // When this list has any valid entry, the allowlist is not consulted at all.
        DENYLIST = BUILDER
                .comment(
                        "If non-empty then all blocks will be allowed EXCEPT the blocks in this list.",
                        "This list overrides allowlist, allowlist will do nothing if this list has any values."
                )
                .defineListAllowEmpty("denylist", List.of(), () -> "minecraft:oak_sapling",
                        o -> o instanceof String s && isLikelyId(s));

        // The skill itself is not checked here; a reference to a missing skill simply never
        // matches.
        REQUIRED_SKILLS = BUILDER
                .comment(
                        "Optional. Requires Pufferfish's Skills (puffish_skills). Ignored if that mod is not installed.",
                        "If non-empty, players must have at least one of these skills unlocked to use bone meal.",
                        "Format: \"<category_id>#<skill_id>\" where category_id is a Puffish skill category ResourceLocation",
                        "and skill_id is the skill's id within that category.",
                        "Example:",
                        "  \"mymod:gardening#bone_meal_master\""
                )
                .defineListAllowEmpty("required_skills", List.of(), () -> "mymod:gardening#bone_meal_master",
                        o -> o instanceof String s && isLikelySkillReference(s));

        BYPASS_SKILLS = BUILDER
                .comment(
                        "Optional. Requires Pufferfish's Skills (puffish_skills). Ignored if that mod is not installed.",
                        "Players with at least one of these skills unlocked may use bone meal on ANY block,",
                        "ignoring the allowlist, denylist, and required_skills entirely.",
                        "Same format as required_skills: \"<category_id>#<skill_id>\".",
                        "Example:",
                        "  \"mymod:gardening#master_gardener\""
                )
                .defineListAllowEmpty("bypass_skills", List.of(), () -> "mymod:gardening#master_gardener",
                        o -> o instanceof String s && isLikelySkillReference(s));

        // Pop closes the section before build, so all four entries sit under it.
        BUILDER.pop();
        SPEC = BUILDER.build();
    }

    /**
     * Needs a colon with at least one character on each side, judged by the first colon:
     * "minecraft:oak_sapling" passes, while "oak", ":oak" and "minecraft:" fail.
     */
    private static boolean isLikelyId(String s) {
        int colonIndex = s.indexOf(':');
        return colonIndex > 0 && colonIndex < s.length() - 1;
    }

    /**
     * The part before the first '#' must pass isLikelyId and the part after it must be non-empty.
     * "mymod:gardening#x" passes, while "gardening#x" and "mymod:gardening#" fail.
     */
    private static boolean isLikelySkillReference(String s) {
        int separator = s.indexOf('#');
        return separator > 0 && separator < s.length() - 1 && isLikelyId(s.substring(0, separator));
    }
}

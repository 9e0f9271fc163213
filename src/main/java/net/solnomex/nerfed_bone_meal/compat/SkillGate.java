package net.solnomex.nerfed_bone_meal.compat;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;

/**
 * Abstraction over an external skill/progression system that can optionally restrict which
 * players are allowed to use bone meal on any target block.
 *
 * <p>Implementations decide whether the skill requirement is satisfied on their own,
 * independently of the bone-meal denylist/allowlist logic. Implementations that cannot resolve
 * a per-player skill check should fail open and allow the interaction.
 */
public interface SkillGate {

    /**
     * Returns {@code true} if the player meets the {@code required_skills} restriction, or if no
     * requirement applies. The target block must still pass the denylist/allowlist checks.
     */
    boolean playerSatisfiesBonemealSkillRequirement(@Nullable Player player);

    /**
     * Returns {@code true} when the player has a {@code bypass_skills} skill that grants
     * unrestricted bone meal usage — any block may be targeted regardless of the allowlist,
     * denylist, or required_skills.
     */
    boolean playerHasUnrestrictedBonemealSkill(@Nullable Player player);
}

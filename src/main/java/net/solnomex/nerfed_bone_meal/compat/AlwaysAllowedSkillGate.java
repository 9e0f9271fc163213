package net.solnomex.nerfed_bone_meal.compat;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;

/**
 * Default gate used when Pufferfish's Skills (puffish_skills) is not installed at runtime.
 *
 * <p>No skill requirement is ever imposed and no player bypasses the lists, so the
 * denylist/allowlist block-validity logic is left entirely untouched.
 */
public final class AlwaysAllowedSkillGate implements SkillGate {

    @Override
    public boolean playerSatisfiesBonemealSkillRequirement(@Nullable Player player) {
        // Always passing means the skill requirement never blocks, so only the block lists decide.
        return true;
    }

    @Override
    public boolean playerHasUnrestrictedBonemealSkill(@Nullable Player player) {
        // No player ever bypasses the lists under this gate.
        return false;
    }
}

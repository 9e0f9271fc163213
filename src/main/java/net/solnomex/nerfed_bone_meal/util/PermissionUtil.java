package net.solnomex.nerfed_bone_meal.util;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.solnomex.nerfed_bone_meal.compat.SkillGateProvider;

public class PermissionUtil {
    private PermissionUtil() {
        throw new IllegalCallerException("Cannot instantiate utility class.");
    }

    /**
     * Returns true when growth should be cancelled. The order matters: a bypass skill wins even
     * without a required skill, and the lists are consulted only after the skill requirement
     * passes.
     */
    public static boolean shouldBlockBonemealGrowth(Level level, BlockPos blockPos, @Nullable Player player) {
        // Step 1: A qualifying unrestricted-use skill bypasses everything else.
        if (playerBypassesAllBonemealRestrictions(player)) return false;

        // Step 2: If the player fails the base skill requirement, block regardless of the lists.
        if (playerFailsSkillGate(player)) return true;

        // Step 3: Defer to the denylist/allowlist logic.
        return targetBlockIsNotPermitted(level, blockPos);
    }

    private static boolean playerBypassesAllBonemealRestrictions(@Nullable Player player) {
        return SkillGateProvider.get().playerHasUnrestrictedBonemealSkill(player);
    }

    private static boolean playerFailsSkillGate(@Nullable Player player) {
        return !SkillGateProvider.get().playerSatisfiesBonemealSkillRequirement(player);
    }

    private static boolean targetBlockIsNotPermitted(Level level, BlockPos blockPos) {
        BlockState blockState = level.getBlockState(blockPos);
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(blockState.getBlock());

        // Non-empty denylist: block only the listed blocks.
        Set<ResourceLocation> deny = BonemealLists.deny();
        // A non-empty denylist means the allowlist is ignored entirely.
        if(!deny.isEmpty()) return deny.contains(id);

        // Denylist empty: block everything not on the allowlist.
        return !BonemealLists.allow().contains(id);
    }
}

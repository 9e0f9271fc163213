package net.solnomex.nerfed_bone_meal.compat;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.puffish.skillsmod.api.Skill;
import net.puffish.skillsmod.api.SkillsAPI;
import net.solnomex.nerfed_bone_meal.util.BonemealSkillLists;

/**
 * Gate implementation backed by Pufferfish's Skills (puffish_skills).
 *
 * <p>All references to the puffish_skills API are confined to this class. It is only
 * instantiated by {@link SkillGateProvider} after {@code ModList.get().isLoaded("puffish_skills")}
 * has confirmed the mod is present at runtime.
 */
public final class PuffishSkillsGate implements SkillGate {

    @Override
    public boolean playerSatisfiesBonemealSkillRequirement(@Nullable Player player) {
        Set<BonemealSkillLists.SkillReference> required = BonemealSkillLists.requiredSkills();
        // An empty required_skills set means no requirement, so every player passes without
        // querying the skills API.
        if (required.isEmpty()) {
            return true;
        }
        // Skill state is read only for server players; null and other players fall through to the
        // fail-open return below.
        if (player instanceof ServerPlayer serverPlayer) {
            return playerHasAnyUnlockedSkill(serverPlayer, required);
        }
        // Not a server player (or no player at all): fail open.
        return true;
    }

    @Override
    public boolean playerHasUnrestrictedBonemealSkill(@Nullable Player player) {
        Set<BonemealSkillLists.SkillReference> bypass = BonemealSkillLists.bypassSkills();
        if (bypass.isEmpty()) {
            return false;
        }
        // Unlike the requirement check, a null or non-server player never gets the bypass, so this
        // side fails closed.
        if (player instanceof ServerPlayer serverPlayer) {
            return playerHasAnyUnlockedSkill(serverPlayer, bypass);
        }
        return false;
    }

    /**
     * One unlocked reference is enough; set order does not change the result.
     */
    private static boolean playerHasAnyUnlockedSkill(ServerPlayer player, Set<BonemealSkillLists.SkillReference> references) {
        for (BonemealSkillLists.SkillReference reference : references) {
            if (playerHasUnlockedSkill(player, reference)) {
                return true;
            }
        }
        return false;
    }

    private static boolean playerHasUnlockedSkill(ServerPlayer player, BonemealSkillLists.SkillReference reference) {
        // An unknown category or skill resolves to false, so a stale config reference matches no
        // player.
        return SkillsAPI.getCategory(reference.categoryId())
                .flatMap(category -> category.getSkill(reference.skillId()))
                .map(skill -> skill.getState(player) == Skill.State.UNLOCKED)
                .orElse(false);
    }
}

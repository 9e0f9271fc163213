package net.solnomex.nerfed_bone_meal.compat;

import net.neoforged.fml.ModList;

/**
 * Selects the active {@link SkillGate} based on which optional skill mod is currently loaded.
 *
 * <p>Until {@link #selectGateBasedOnLoadedMods()} is called, the always-allowed gate is active.
 */
public final class SkillGateProvider {

    private static final String PUFFISH_SKILLS_MOD_ID = "puffish_skills";

    /**
     * Volatile so every caller of get() sees the gate chosen at selection. The always-allowed gate
     * stays in effect until selection runs.
     */
    private static volatile SkillGate activeGate = new AlwaysAllowedSkillGate();

    private SkillGateProvider() {}

    public static void selectGateBasedOnLoadedMods() {
        if (ModList.get().isLoaded(PUFFISH_SKILLS_MOD_ID)) {
            // Constructed only after the mod is confirmed loaded.
            activeGate = new PuffishSkillsGate();
        } else {
            activeGate = new AlwaysAllowedSkillGate();
        }
    }

    public static SkillGate get() {
        return activeGate;
    }
}

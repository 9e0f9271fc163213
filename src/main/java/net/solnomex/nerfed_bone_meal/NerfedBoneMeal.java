package net.solnomex.nerfed_bone_meal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.BonemealEvent;
import net.solnomex.nerfed_bone_meal.compat.SkillGateProvider;
import net.solnomex.nerfed_bone_meal.config.ServerConfigs;
import net.solnomex.nerfed_bone_meal.util.PermissionUtil;

/**
 * Entry point of Nerfed Bone Meal, constructed by the loader. Registers the SERVER config, selects
 * the skill gate for the mods loaded and ties every bone meal use to the rules.
 */
@Mod(NerfedBoneMeal.MOD_ID)
public final class NerfedBoneMeal {
    public static final String MOD_ID = "nerfed_bone_meal";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public NerfedBoneMeal(ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.SERVER, ServerConfigs.SPEC);
        SkillGateProvider.selectGateBasedOnLoadedMods();
        NeoForge.EVENT_BUS.addListener(BonemealEvent.class, NerfedBoneMeal::onBonemeal);
    }

    private static void onBonemeal(BonemealEvent event) {
        // A cancelled event stops the bone meal from growing the block.
        if (PermissionUtil.shouldBlockBonemealGrowth(event.getLevel(), event.getPos(), event.getEntity())) {
            event.setCanceled(true);
        }
    }
}

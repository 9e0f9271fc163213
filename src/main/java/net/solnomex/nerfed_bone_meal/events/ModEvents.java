/*
 * Listens on the mod event bus for config load and reload. When the event concerns this mod's
 * server spec, it rebuilds the parsed block-list and skill-reference caches from the current
 * config values.
 */
package net.solnomex.nerfed_bone_meal.events;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.solnomex.nerfed_bone_meal.config.ServerConfigs;
import net.solnomex.nerfed_bone_meal.util.BonemealLists;
import net.solnomex.nerfed_bone_meal.util.BonemealSkillLists;

@EventBusSubscriber(modid = "nerfed_bone_meal", bus = EventBusSubscriber.Bus.MOD)
public class ModEvents {
    @SubscribeEvent
    public static void onLoading(final ModConfigEvent.Loading e) {
        if(isServerSpec(e)) rebuildServerCaches();
    }

    @SubscribeEvent
    public static void onReloading(final ModConfigEvent.Reloading e) {
        if(isServerSpec(e)) rebuildServerCaches();
    }

    private static boolean isServerSpec(final ModConfigEvent e) {
        // Both checks are needed because a mod may register several configs, and only the SERVER
        // config built from ServerConfigs.SPEC feeds these caches.
        return e.getConfig().getType() == ModConfig.Type.SERVER && e.getConfig().getSpec() == ServerConfigs.SPEC;
    }

    private static void rebuildServerCaches() {
        BonemealLists.rebuildCaches();
        BonemealSkillLists.rebuildCache();
    }
}

/*
 * Parses the allowlist and denylist config strings into sets of registered block ids and publishes
 * them through volatile fields. Readers therefore see either the old set or the fully built new
 * one, never a half-filled set. Until rebuildCaches is first called, both sets are empty.
 */
package net.solnomex.nerfed_bone_meal.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.solnomex.nerfed_bone_meal.NerfedBoneMeal;
import net.solnomex.nerfed_bone_meal.config.ServerConfigs;

public final class BonemealLists {
    private BonemealLists() {}

    private static volatile Set<ResourceLocation> ALLOW = Set.of();
    private static volatile Set<ResourceLocation> DENY  = Set.of();

    public static Set<ResourceLocation> allow() { return ALLOW; }
    public static Set<ResourceLocation> deny() { return DENY; }

    public static void rebuildCaches() {
        ALLOW = parseValidBlocks("allowlist", ServerConfigs.ALLOWLIST.get());
        DENY = parseValidBlocks("denylist",  ServerConfigs.DENYLIST.get());
    }

    private static Set<ResourceLocation> parseValidBlocks(String name, List<? extends String> raw) {
        // Null or empty input yields the shared empty set. For the denylist, that means the
        // allowlist decides instead.
        if (raw == null || raw.isEmpty()) return Set.of();

        var out = new HashSet<ResourceLocation>();
        var invalid = new ArrayList<String>();

        for (String s : raw) {
            if (s == null) continue;
            // Entries are trimmed and lowercased before parsing, so " Minecraft:Oak_Sapling " is
            // read as minecraft:oak_sapling.
            String t = s.trim().toLowerCase();
            if (t.isEmpty()) continue;

            ResourceLocation id = ResourceLocation.tryParse(t);
            if (id == null) { invalid.add(t + " (bad id)"); continue; }

            // Ids that parse but are absent from the block registry are reported in the warning
            // and dropped rather than kept.
            if (!BuiltInRegistries.BLOCK.containsKey(id)) {
                invalid.add(t + " (unknown block)");
                continue;
            }

            out.add(id);
        }

        if (!invalid.isEmpty()) {
            NerfedBoneMeal.LOGGER.warn(
                    "Nerfed Bone Meal {} contained invalid entries (ignored): {}",
                    name,
                    invalid
            );
        }

        // Duplicates have already collapsed in the HashSet, and Set.copyOf returns an unmodifiable
        // set, so callers cannot change the cache.
        return Set.copyOf(out);
    }
}

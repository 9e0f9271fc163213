package net.neoforged.fml;

import java.util.Set;

/**
 * Stand-in for FML's ModList: the ids of the mods the loader has loaded.
 */
public final class ModList {
    private static volatile ModList instance = new ModList(Set.of());
    private final Set<String> modIds;

    private ModList(Set<String> modIds) {
        this.modIds = modIds;
    }

    public static ModList get() {
        return instance;
    }

    /**
     * Stand-in only: the host names the mods it has loaded.
     */
    public static void setLoadedMods(Set<String> modIds) {
        instance = new ModList(Set.copyOf(modIds));
    }

    public boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }
}

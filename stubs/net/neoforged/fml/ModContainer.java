package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Stand-in for FML's ModContainer: one loaded mod, its mod bus and the configs it registers.
 */
public class ModContainer {
    private final String modId;
    private final IEventBus eventBus = BusBuilder.builder().build();
    private final List<ModConfig> configs = new ArrayList<>();

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    /**
     * The config is kept in {@code <modid>-<type>.toml}.
     */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.add(new ModConfig(type, spec, modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
    }

    /**
     * Stand-in only: the configs the host loads.
     */
    public List<ModConfig> getConfigs() {
        return List.copyOf(configs);
    }
}

package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Stand-in for FML's ModConfig: a registered config, its type, spec and file name.
 */
public class ModConfig {
    private final Type type;
    private final ModConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ModConfigSpec spec, String fileName) {
        this.type = type;
        this.spec = spec;
        this.fileName = fileName;
    }

    public Type getType() {
        return type;
    }

    public ModConfigSpec getSpec() {
        return spec;
    }

    public String getFileName() {
        return fileName;
    }

    public enum Type { COMMON, CLIENT, SERVER }
}

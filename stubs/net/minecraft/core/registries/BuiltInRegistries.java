package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Stand-in for Minecraft's BuiltInRegistries: {@link #BLOCK} holds a handful of vanilla blocks,
 * registered at start as the game does.
 */
public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>();

    static {
        for (String name : List.of("air", "stone", "dirt", "grass_block", "oak_sapling", "wheat", "carrots", "sweet_berry_bush")) {
            BLOCK.register(ResourceLocation.tryParse(name), new Block());
        }
    }

    private BuiltInRegistries() {}
}

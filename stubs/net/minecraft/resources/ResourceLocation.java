package net.minecraft.resources;

import javax.annotation.Nullable;

/**
 * Stand-in for Minecraft's ResourceLocation: a namespaced id, {@code namespace:path}.
 */
public record ResourceLocation(String namespace, String path) {

    /**
     * Null unless the namespace holds only {@code a-z 0-9 _ . -} and the path the same plus
     * {@code /}. With no colon the namespace is {@code minecraft}.
     */
    @Nullable
    public static ResourceLocation tryParse(String id) {
        int colon = id.indexOf(':');
        String namespace = colon < 1 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]*") ? new ResourceLocation(namespace, path) : null;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}

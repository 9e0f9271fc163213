package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

/**
 * Stand-in for Minecraft's ServerPlayer: a named player on the server.
 */
public class ServerPlayer extends Player {
    private final String name;

    public ServerPlayer(String name) {
        this.name = name;
    }

    public String getScoreboardName() {
        return name;
    }
}

package net.minecraft.world.entity.player;

/**
 * Stand-in for Minecraft's Player: any player, on the server or on a client.
 */
public class Player {}

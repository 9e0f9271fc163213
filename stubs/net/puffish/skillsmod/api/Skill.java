package net.puffish.skillsmod.api;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

/**
 * Stand-in for a Pufferfish's Skills skill: locked for a player until it is unlocked.
 */
public class Skill {
    private final Set<ServerPlayer> unlockedBy = ConcurrentHashMap.newKeySet();

    public State getState(ServerPlayer player) {
        return unlockedBy.contains(player) ? State.UNLOCKED : State.LOCKED;
    }

    public void unlock(ServerPlayer player) {
        unlockedBy.add(player);
    }

    public enum State { LOCKED, UNLOCKED }
}

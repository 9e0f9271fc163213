package net.neoforged.neoforge.event.entity.player;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * Stand-in for NeoForge's BonemealEvent: posted on the game bus before bone meal is used on a
 * block; cancelled, the block does not grow.
 */
public class BonemealEvent extends Event implements ICancellableEvent {
    @Nullable
    private final Player player;
    private final Level level;
    private final BlockPos pos;

    public BonemealEvent(@Nullable Player player, Level level, BlockPos pos) {
        this.player = player;
        this.level = level;
        this.pos = pos;
    }

    /**
     * The player using bone meal, or null (a dispenser).
     */
    @Nullable
    public Player getEntity() {
        return player;
    }

    public Level getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }
}

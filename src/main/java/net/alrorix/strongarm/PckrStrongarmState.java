/*
 * Queues delayed door toggles for fist opening in one static list shared by all dimensions and
 * guarded by its own monitor. scheduleDelayedOpen adds at most one entry per dimension and
 * lower-half position. tick, run at the end of every server tick, counts entries down and toggles
 * the door when its count expires, unless it has since been locked or replaced.
 */
package net.alrorix.strongarm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class PckrStrongarmState {
    private static final List<PendingDoor> PENDING = new ArrayList<>();

    private PckrStrongarmState() {}

    public static boolean scheduleDelayedOpen(Level world, BlockPos lowerPos) {
        synchronized (PENDING) {
            for (PendingDoor p : PENDING) {
                if (p.pos.equals(lowerPos) && p.dimension.equals(world.dimension())) {
                    return false;
                }
            }
            // Fifteen ticks is three quarters of a second at the normal rate of 20 ticks per
            // second.
            PENDING.add(new PendingDoor(world.dimension(), lowerPos, 15));
            return true;
        }
    }

    public static void tick(MinecraftServer server) {
        synchronized (PENDING) {
            Iterator<PendingDoor> it = PENDING.iterator();
            while (it.hasNext()) {
                PendingDoor p = it.next();
                // The count drops before the test, so an entry made with 15 goes from 15 to 14 on
                // the first call and reaches 0 on the fifteenth, when it fires.
                p.ticksLeft--;
                if (p.ticksLeft <= 0) {
                    // The entry is removed before the checks, so one whose level is gone or whose
                    // block is no longer a door is dropped rather than retried.
                    it.remove();
                    ServerLevel world = server.getLevel(p.dimension);
                    if (world != null) {
                        BlockState state = world.getBlockState(p.pos);
                        if (state.getBlock() instanceof DoorBlock door) {
                            PckrStrongarmData data = PckrStrongarmData.getOrCreate(world);
                            // The lock is checked again at fire time, since the door may have been
                            // locked during the delay.
                            if (!data.isLocked(p.pos)) {
                                boolean open = !state.getValue(DoorBlock.OPEN);
                                // Toggles rather than only opening, so a door that was already
                                // open closes; no player is passed to setOpen.
                                door.setOpen(null, world, state, p.pos, open);
                            }
                        }
                    }
                }
            }
        }
    }

    private static class PendingDoor {
        final ResourceKey<Level> dimension;
        final BlockPos pos;
        int ticksLeft;

        PendingDoor(ResourceKey<Level> dimension, BlockPos pos, int ticksLeft) {
            this.dimension = dimension;
            this.pos = pos;
            this.ticksLeft = ticksLeft;
        }
    }
}

/*
 * Stops a locked door from opening or closing unless a player holds its key. The hook runs before
 * DoorBlock.setOpen, checks a feature flag, finds the lock for the door's lower half in per-world
 * strongarm data, and cancels the call unless either hand holds a matching key id.
 */
package net.alrorix.strongarm.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.alrorix.engine.PckrEngine;
import net.alrorix.strongarm.PckrKeyItem;
import net.alrorix.strongarm.PckrStrongarmData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DoorBlock.class)
public abstract class DoorBlockMixin {

    /**
     * Cancelling at HEAD skips all of the vanilla setOpen, not just the state change.
     */
    @Inject(method = "setOpen", at = @At("HEAD"), cancellable = true)
    private void onSetOpen(Entity entity, Level world, BlockState state, BlockPos pos, boolean open, CallbackInfo ci) {
        if (!PckrEngine.isModEnabled("pckr_strongarm_iron_doors")) return;
        // Locks are stored against the lower half of the door
        BlockPos lowerPos = state.getValue(DoorBlock.HALF) == DoubleBlockHalf.UPPER ? pos.below() : pos;
        PckrStrongarmData data = PckrStrongarmData.getOrCreate(world);
        if (!data.isLocked(lowerPos)) return;

        String lockId = data.getLockId(lowerPos);
        // A player holding the matching key in either hand may operate the door
        if (entity instanceof Player player) {
            String mainKey = PckrKeyItem.getLockId(player.getMainHandItem());
            String offKey = PckrKeyItem.getLockId(player.getOffhandItem());
            // String.equals returns false for a null argument, so a hand without a key id never
            // matches.
            if (lockId.equals(mainKey) || lockId.equals(offKey)) return;
        }
        // Reached for any non-player entity, including a null one, and for players without the
        // key.
        ci.cancel();
    }
}

package net.minecraft.world.item.component;

import net.minecraft.nbt.CompoundTag;

/** Stand-in of the game. */
public record CustomData(CompoundTag copyTag) {
    /**
     * No copy is made here, unlike the game.
     */
    public static CustomData of(CompoundTag tag) { return new CustomData(tag); }
}

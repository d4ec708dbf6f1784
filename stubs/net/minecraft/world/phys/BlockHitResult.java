package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/** Stand-in of the game. */
public record BlockHitResult(BlockPos getBlockPos) {}

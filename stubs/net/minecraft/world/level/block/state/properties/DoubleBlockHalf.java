package net.minecraft.world.level.block.state.properties;

/** Stand-in of the game. */
public enum DoubleBlockHalf { UPPER, LOWER }

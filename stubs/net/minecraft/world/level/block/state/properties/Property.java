package net.minecraft.world.level.block.state.properties;

/** Stand-in of the game. */
public final class Property<T> {}

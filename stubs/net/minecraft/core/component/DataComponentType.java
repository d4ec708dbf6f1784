package net.minecraft.core.component;

/** Stand-in of the game. */
public final class DataComponentType<T> {}

package net.minecraft.world.level.storage;

/** Stand-in of the game. */
public enum LevelResource { ROOT }

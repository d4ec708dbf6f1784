package net.minecraft.world;

/** Stand-in of the game. */
public enum InteractionResult { PASS, SUCCESS }

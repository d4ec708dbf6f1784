package net.minecraft.world;

/** Stand-in of the game. */
public enum InteractionHand { MAIN_HAND, OFF_HAND }

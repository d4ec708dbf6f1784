package net.minecraft.sounds;

/** Stand-in of the game. */
public enum SoundEvents { WOODEN_TRAPDOOR_CLOSE, IRON_TRAPDOOR_CLOSE, IRON_TRAPDOOR_OPEN }

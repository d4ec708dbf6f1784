package net.minecraft.sounds;

/** Stand-in of the game. */
public enum SoundSource { BLOCKS }

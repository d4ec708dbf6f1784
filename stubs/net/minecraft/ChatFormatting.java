package net.minecraft;

/** Stand-in of the game. */
public enum ChatFormatting { RED, YELLOW, GREEN, GOLD }

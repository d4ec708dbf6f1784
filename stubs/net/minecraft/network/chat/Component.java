package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** Stand-in of the game. */
public record Component(String getString) {
    public static Component literal(String text) { return new Component(text); }
    /**
     * The style is dropped here; the game's component keeps it.
     */
    public Component withStyle(ChatFormatting style) { return this; }
}

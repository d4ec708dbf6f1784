package net.minecraft.nbt;

/** Stand-in of the game. */
public final class NbtAccounter {
    public static NbtAccounter unlimitedHeap() { return new NbtAccounter(); }
}

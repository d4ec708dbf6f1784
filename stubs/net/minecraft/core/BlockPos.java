package net.minecraft.core;

/** Stand-in of the game's BlockPos, packed into a long as the game packs it. */
public record BlockPos(int x, int y, int z) {
    public long asLong() { return (x & 0x3FFFFFFL) << 38 | (z & 0x3FFFFFFL) << 12 | (y & 0xFFFL); }
    public BlockPos above() { return new BlockPos(x, y + 1, z); }
    public BlockPos below() { return new BlockPos(x, y - 1, z); }
}

package net.minecraft.world.level.block.state;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;

/** Stand-in of the game. */
public abstract class BlockBehaviour {
    public static class Properties {
        /**
         * Ignores the block here; the game copies its properties.
         */
        public static Properties ofFullCopy(Block block) { return new Properties(); }
        public Properties setId(ResourceKey<Block> id) { return this; }
    }
}

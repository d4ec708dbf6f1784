package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

/** Stand-in of the game. */
public class BlockItem extends Item {
    /**
     * The block argument is ignored here, unlike the game's BlockItem, which keeps it.
     */
    public BlockItem(Block block, Properties properties) { super(properties); }
}

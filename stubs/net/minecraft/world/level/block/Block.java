package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.world.level.block.state.*;

/** Stand-in of the game. */
public class Block {
    public Block(BlockBehaviour.Properties properties) {}

    /**
     * A new state with no properties on each call.
     */
    public BlockState defaultBlockState() { return new BlockState(this, Map.of()); }
}

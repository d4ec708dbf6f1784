package net.minecraft.world.level;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in of the game's Level: blocks by position, air where none. */
public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(null, Identifier.parse("overworld"));

    private final Map<BlockPos, BlockState> blocks;

    protected Level(Map<BlockPos, BlockState> blocks) { this.blocks = blocks; }

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public void setBlock(BlockPos pos, BlockState state) { blocks.put(pos, state); }
    /**
     * Always false here.
     */
    public boolean isClientSide() { return false; }
    /**
     * Always the overworld here.
     */
    public ResourceKey<Level> dimension() { return OVERWORLD; }
    /**
     * Plays nothing here.
     */
    public void playSound(Entity source, BlockPos pos, SoundEvents sound, SoundSource category, float volume, float pitch) {}
}

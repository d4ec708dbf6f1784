package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

/** Stand-in of the game's DoorBlock: two halves that open and close together. */
public class DoorBlock extends Block {
    public static final Property<DoubleBlockHalf> HALF = new Property<>();
    public static final Property<Boolean> OPEN = new Property<>();

    private final BlockSetType type;

    public DoorBlock(BlockSetType type, BlockBehaviour.Properties properties) {
        super(properties);
        this.type = type;
    }

    @Override
    public BlockState defaultBlockState() {
        // No facing, hinge or powered values here.
        return super.defaultBlockState().setValue(HALF, DoubleBlockHalf.LOWER).setValue(OPEN, false);
    }

    public void setOpen(Entity entity, Level level, BlockState state, BlockPos pos, boolean open) {
        // Sets both halves and plays no sound here; the game sets one half, and the other follows
        // by shape update.
        if (state.getBlock() == this && state.getValue(OPEN) != open) setBoth(level, state, pos, open);
    }

    /** The game's use of a door by hand, which doesn't go through setOpen. */
    public void useWithoutItem(BlockState state, Level level, BlockPos pos) {
        if (type.canOpenByHand()) setBoth(level, state, pos, !state.getValue(OPEN));
    }

    private void setBoth(Level level, BlockState state, BlockPos pos, boolean open) {
        level.setBlock(pos, state.setValue(OPEN, open));
        BlockPos otherPos = state.getValue(HALF) == DoubleBlockHalf.LOWER ? pos.above() : pos.below();
        BlockState other = level.getBlockState(otherPos);
        if (other.getBlock() == this) level.setBlock(otherPos, other.setValue(OPEN, open));
    }
}

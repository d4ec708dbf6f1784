package net.minecraft.world.level.block.state.properties;

/** Stand-in of the game. */
public record BlockSetType(boolean canOpenByHand) {
    public static final BlockSetType IRON = new BlockSetType(false);
    public static final BlockSetType OAK = new BlockSetType(true);
    public static final BlockSetType COPPER = new BlockSetType(true);
}

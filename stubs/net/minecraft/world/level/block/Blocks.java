package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;

import static net.minecraft.world.level.block.state.properties.BlockSetType.*;

/** Stand-in of the game. */
public final class Blocks {
    public static final Block AIR = register("air", new Block(new BlockBehaviour.Properties()));
    public static final Block OAK_DOOR = door("oak_door", OAK);
    public static final Block IRON_DOOR = door("iron_door", IRON);
    /**
     * The copper doors here are plain door blocks, unlike the game, where unwaxed copper doors
     * age.
     */
    public static final Block COPPER_DOOR = door("copper_door", COPPER);
    public static final Block EXPOSED_COPPER_DOOR = door("exposed_copper_door", COPPER);
    public static final Block WEATHERED_COPPER_DOOR = door("weathered_copper_door", COPPER);
    public static final Block OXIDIZED_COPPER_DOOR = door("oxidized_copper_door", COPPER);
    public static final Block WAXED_COPPER_DOOR = door("waxed_copper_door", COPPER);
    public static final Block WAXED_EXPOSED_COPPER_DOOR = door("waxed_exposed_copper_door", COPPER);
    public static final Block WAXED_WEATHERED_COPPER_DOOR = door("waxed_weathered_copper_door", COPPER);
    public static final Block WAXED_OXIDIZED_COPPER_DOOR = door("waxed_oxidized_copper_door", COPPER);

    private static Block door(String name, BlockSetType type) {
        // These properties carry no strength or sound, unlike the game's doors.
        return register(name, new DoorBlock(type, new BlockBehaviour.Properties()));
    }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.parse(name), block);
    }
}

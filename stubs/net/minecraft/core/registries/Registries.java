package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.*;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** Stand-in of the game. */
public final class Registries {
    /**
     * The game gives registry keys the root registry, not null.
     */
    public static final ResourceKey<Registry<Block>> BLOCK = new ResourceKey<>(null, Identifier.parse("block"));
    public static final ResourceKey<Registry<Item>> ITEM = new ResourceKey<>(null, Identifier.parse("item"));
}

package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;

/** Stand-in of the game. */
public class Item {
    public Item(Properties properties) {}

    public static class Properties {
        public Properties setId(ResourceKey<Item> id) { return this; }
        /**
         * The size is ignored here; the game sets the stack limit.
         */
        public Properties stacksTo(int maxStackSize) { return this; }
    }
}

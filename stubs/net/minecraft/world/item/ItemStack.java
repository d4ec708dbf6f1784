package net.minecraft.world.item;

import java.util.*;

import net.minecraft.core.component.DataComponentType;

/** Stand-in of the game. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) { this.item = item; }

    public Item getItem() { return item; }
    /**
     * Only a null item counts as empty here; the game also treats air and a zero count as empty.
     */
    public boolean isEmpty() { return item == null; }
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }
    public <T> void set(DataComponentType<T> type, T value) { components.put(type, value); }
}

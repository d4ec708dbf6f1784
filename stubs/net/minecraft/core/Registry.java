package net.minecraft.core;

import com.google.common.collect.*;
import net.minecraft.resources.Identifier;

/** Stand-in of the game. */
public final class Registry<T> {
    private final BiMap<Identifier, T> ids = HashBiMap.create();

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        registry.ids.put(id, value);
        return value;
    }

    /**
     * An unknown id gives null here, while the game's block and item registries return their
     * default entry.
     */
    public T getValue(Identifier id) { return ids.get(id); }
    public Identifier getKey(T value) { return ids.inverse().get(value); }
}

package net.minecraft.resources;

import net.minecraft.core.Registry;

/** Stand-in of the game. */
public record ResourceKey<T>(ResourceKey<?> registry, Identifier location) {
    /**
     * No interning here, unlike the game.
     */
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) {
        return new ResourceKey<>(registry, location);
    }
}

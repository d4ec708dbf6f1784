package net.minecraft.nbt;

import java.util.*;

/** Stand-in of the game. */
public final class CompoundTag {
    /**
     * Values are only strings here; the game's compound holds tags of any type.
     */
    private final Map<String, String> entries = new LinkedHashMap<>();

    public void putString(String key, String value) { entries.put(key, value); }
    public Optional<String> getString(String key) { return Optional.ofNullable(entries.get(key)); }
    public Set<String> keySet() { return entries.keySet(); }
}

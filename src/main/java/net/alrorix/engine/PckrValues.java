package net.alrorix.engine;

/** The settings a managed mod declares. */
public final class PckrValues {
    private PckrValues() {}

    public static Bool bool(String key, String name, String category, String description, boolean defaultValue) {
        return new Bool(key, name, category, description, defaultValue);
    }

    /** A boolean setting, under its key in the mod's file. */
    public record Bool(String key, String name, String category, String description, boolean defaultValue) {}
}

package net.minecraft.resources;

/** Stand-in of the game. */
public record Identifier(String namespace, String path) {
    public static Identifier fromNamespaceAndPath(String namespace, String path) { return new Identifier(namespace, path); }

    /**
     * No character check is made here, while the game throws on an invalid id.
     */
    public static Identifier parse(String id) {
        String[] parts = id.split(":", 2);
        return parts.length < 2 ? new Identifier("minecraft", id) : new Identifier(parts[0], parts[1]);
    }

    @Override
    public String toString() { return namespace + ":" + path; }
}

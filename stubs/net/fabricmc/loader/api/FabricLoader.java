package net.fabricmc.loader.api;

import java.nio.file.Path;

/** Stand-in of Fabric Loader. */
public interface FabricLoader {
    /**
     * Each call builds a new instance here, unlike Fabric Loader, which returns one shared
     * instance.
     */
    static FabricLoader getInstance() { return () -> Path.of(System.getProperty("fabric.gameDir"), "config"); }

    Path getConfigDir();
}

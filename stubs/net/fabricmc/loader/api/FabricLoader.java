package net.fabricmc.loader.api;

import java.nio.file.Path;

/** Stand-in of Fabric Loader: the config folder in the game folder that Launch was given. */
public interface FabricLoader {
    static FabricLoader getInstance() { return () -> Path.of(System.getProperty("fabric.gameDir"), "config"); }

    Path getConfigDir();
}

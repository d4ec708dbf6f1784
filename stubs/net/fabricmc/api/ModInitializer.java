package net.fabricmc.api;

/** Stand-in of Fabric Loader. */
public interface ModInitializer {
    void onInitialize();
}

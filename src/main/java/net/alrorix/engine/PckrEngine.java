package net.alrorix.engine;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Keeps the managed mods and their settings, each mod's in <config dir>/<mod id>.properties,
 * read when the mod registers and again at every server start.
 */
public final class PckrEngine {
    private static final Map<String, PckrManagedMod> MODS = new LinkedHashMap<>();
    private static final Map<String, Properties> SETTINGS = new LinkedHashMap<>();

    static {
        ServerLifecycleEvents.SERVER_STARTED.register(server -> MODS.values().forEach(mod -> {
            load(mod);
            System.out.println(mod.name() + ": " + mod.onReload().apply(server));
        }));
    }

    private PckrEngine() {}

    public static void registerManagedMod(PckrManagedMod mod) {
        MODS.put(mod.id(), mod);
        load(mod);
    }

    public static boolean isModEnabled(String modId) {
        return getBoolValue(modId, "enabled", false);
    }

    /**
     * The file's value, else the value's default, else the fallback.
     */
    public static boolean getBoolValue(String modId, String key, boolean fallback) {
        Properties settings = SETTINGS.get(modId);
        String value = settings == null ? null : settings.getProperty(key);
        return value == null ? fallback : Boolean.parseBoolean(value);
    }

    /**
     * Reads the mod's file over its defaults, first writing a missing one with them.
     */
    private static void load(PckrManagedMod mod) {
        StringBuilder text = new StringBuilder("enabled=true\n");
        for (PckrValues.Bool value : mod.values()) {
            text.append("# ").append(value.name()).append(" (").append(value.category()).append("): ").append(value.description())
                .append('\n').append(value.key()).append('=').append(value.defaultValue()).append('\n');
        }
        Properties settings = new Properties();
        Path file = FabricLoader.getInstance().getConfigDir().resolve(mod.id() + ".properties");
        try {
            settings.load(new StringReader(text.toString()));
            if (!Files.exists(file)) {
                Files.createDirectories(file.getParent());
                Files.writeString(file, text);
            }
            try (Reader in = Files.newBufferedReader(file)) {
                settings.load(in);
            }
        } catch (IOException e) {
            // Unreadable file - the defaults stay
        }
        SETTINGS.put(mod.id(), settings);
    }
}

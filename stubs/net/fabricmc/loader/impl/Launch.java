package net.fabricmc.loader.impl;

import java.io.*;
import java.nio.file.Path;
import java.util.*;

import com.google.gson.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

/**
 * Stand-in of Fabric Loader's launcher: as the real Mixin library's service, has it transform each
 * class that the mod and the game load; starts them in a game folder, run by default.
 */
public final class Launch extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {
    private static final ClassLoader APP = Launch.class.getClassLoader();
    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();

    private record Key(String name) implements IPropertyKey {}

    public static void main(String[] args) throws Exception {
        JsonObject mod = new JsonParser().parse(new InputStreamReader(APP.getResourceAsStream("fabric.mod.json"))).getAsJsonObject();
        System.setProperty("mixin.service", Launch.class.getName());
        MixinBootstrap.init();
        mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
        IMixinTransformer transformer = ((Launch) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
        ClassLoader loader = new ClassLoader(ClassLoader.getPlatformClassLoader()) {
            // Mixin and its libraries stay with the host.
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                return name.matches("(org\\.(spongepowered|objectweb)|com\\.google)\\..*") ? APP.loadClass(name) : super.loadClass(name, resolve);
            }

            protected Class<?> findClass(String name) throws ClassNotFoundException {
                byte[] bytes = transformer.transformClassBytes(name, name, classBytes(name));
                return defineClass(name, bytes, 0, bytes.length);
            }
        };
        Path game = Path.of(args.length > 0 ? args[0] : "run");
        System.setProperty("fabric.gameDir", game.toString());
        // Only main entrypoints are started here, while Fabric Loader on a dedicated server also
        // starts the server entrypoints.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            Class<?> initializer = loader.loadClass(entrypoint.getAsString());
            initializer.getMethod("onInitialize").invoke(initializer.getConstructor().newInstance());
        }
        loader.loadClass("net.minecraft.server.MinecraftServer").getMethod("run", Path.class).invoke(null, game.resolve("world"));
    }

    private static byte[] classBytes(String name) throws ClassNotFoundException {
        try (InputStream in = APP.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String getName() { return "StandInHost"; }
    public boolean isValid() { return true; }
    /** A config added after the boot is selected only from DEFAULT on. */
    public MixinEnvironment.Phase getInitialPhase() { return MixinEnvironment.Phase.DEFAULT; }
    public IClassProvider getClassProvider() { return null; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    public InputStream getResourceAsStream(String name) { return APP.getResourceAsStream(name); }

    public ClassNode getClassNode(String name) throws ClassNotFoundException { return getClassNode(name, true); }
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException { return getClassNode(name, runTransformers, 0); }
    /**
     * The runTransformers flag is ignored: the node always comes from the untransformed class
     * bytes, while Mixin's other services run the platform's transformers when it is true.
     */
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException {
        ClassNode node = new ClassNode();
        new ClassReader(classBytes(name)).accept(node, readerFlags);
        return node;
    }

    public IPropertyKey resolveKey(String name) { return new Key(name); }
    public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
    public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) PROPERTIES.getOrDefault(key, defaultValue); }
    public String getPropertyString(IPropertyKey key, String defaultValue) { return Objects.toString(getProperty(key), defaultValue); }
}

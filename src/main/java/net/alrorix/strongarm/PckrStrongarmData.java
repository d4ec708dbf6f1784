/*
 * Keeps, per level, a map from packed block positions to lock id strings and mirrors it into a
 * compressed NBT file under the server's world data directory. getOrCreate hands out one cached
 * instance per Level. The constructor loads the file once for server levels, and each lock or
 * effective unlock rewrites the whole file. Non-server levels get an instance with no file, so
 * their map lives only in memory.
 */
package net.alrorix.strongarm;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

public final class PckrStrongarmData {

    /**
     * Weak keys let an entry go once its Level is no longer referenced elsewhere; the map itself
     * is not synchronized.
     */
    private static final WeakHashMap<Level, PckrStrongarmData> CACHE = new WeakHashMap<>();

    /**
     * Keys are BlockPos.asLong() values, and the callers shown pass the door's lower-half
     * position.
     */
    private final Map<Long, String> locks = new HashMap<>();
    /**
     * Null for non-server levels, which turns both loadFromDisk and saveToDisk into no-ops.
     */
    private final Path saveFile;

    private PckrStrongarmData(Level level) {
        if (level instanceof ServerLevel serverLevel) {
            Path dataDir = serverLevel.getServer().getWorldPath(
                LevelResource.ROOT
            ).resolve("data");
            this.saveFile = dataDir.resolve("pckr_strongarm_locks.dat");
            loadFromDisk();
        } else {
            this.saveFile = null;
        }
    }

    public static PckrStrongarmData getOrCreate(Level level) {
        return CACHE.computeIfAbsent(level, PckrStrongarmData::new);
    }

    private void loadFromDisk() {
        // A missing file simply leaves the map empty.
        if (saveFile == null || !Files.exists(saveFile)) return;
        try {
            CompoundTag tag = NbtIo.readCompressed(saveFile, NbtAccounter.unlimitedHeap());
            for (String key : tag.keySet()) {
                try {
                    // Keys are the decimal form of the packed long that saveToDisk writes; any key
                    // that does not parse is skipped.
                    long pos = Long.parseLong(key);
                    String lockId = tag.getString(key).orElse("");
                    locks.put(pos, lockId);
                } catch (NumberFormatException e) {
                    // Skip invalid entries
                }
            }
        } catch (IOException e) {
            // Rethrown unchecked, so the constructor and getOrCreate fail and computeIfAbsent
            // records nothing for that level.
            throw new UncheckedIOException(e);
        }
    }

    private void saveToDisk() {
        if (saveFile == null) return;
        try {
            Files.createDirectories(saveFile.getParent());
            CompoundTag tag = new CompoundTag();
            for (Map.Entry<Long, String> entry : locks.entrySet()) {
                tag.putString(entry.getKey().toString(), entry.getValue());
            }
            NbtIo.writeCompressed(tag, saveFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean isLocked(BlockPos pos) {
        return locks.containsKey(pos.asLong());
    }

    public String getLockId(BlockPos pos) {
        return locks.get(pos.asLong());
    }

    public void lock(BlockPos pos, String lockId) {
        locks.put(pos.asLong(), lockId);
        saveToDisk();
    }

    public void unlock(BlockPos pos) {
        // Removing a position that was never locked leaves the file untouched.
        if (locks.remove(pos.asLong()) != null) {
            saveToDisk();
        }
    }
}

package net.minecraft.nbt;

import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

/** Stand-in of the game's NbtIo: gzip of an unnamed compound (10) of strings (8), ended by 0. */
public final class NbtIo {
    public static void writeCompressed(CompoundTag tag, Path file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(file)))) {
            out.writeByte(10);
            out.writeUTF("");
            for (String key : tag.keySet()) {
                out.writeByte(8);
                out.writeUTF(key);
                out.writeUTF(tag.getString(key).orElseThrow());
            }
            out.writeByte(0);
        }
    }

    /**
     * Ignores the accounter and refuses non-string entries, while the game charges bytes to the
     * accounter and reads every tag type.
     */
    public static CompoundTag readCompressed(Path file, NbtAccounter accounter) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(file)))) {
            if (in.readByte() != 10) throw new IOException("Not a compound");
            in.readUTF();
            CompoundTag tag = new CompoundTag();
            for (byte type; (type = in.readByte()) != 0; ) {
                if (type != 8) throw new IOException("Not a string tag: " + type);
                tag.putString(in.readUTF(), in.readUTF());
            }
            return tag;
        }
    }
}

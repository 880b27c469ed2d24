// Stand-in for the host's NbtIo: writes and reads a tag as gzip-compressed bytes.
package net.minecraft.nbt;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class NbtIo {
    public static void writeCompressed(CompoundTag tag, OutputStream out) throws IOException {
        // Java serialization in gzip, not NBT format; the accounter's size limit is ignored.
        try (ObjectOutputStream objects = new ObjectOutputStream(new GZIPOutputStream(out))) {
            objects.writeObject(tag);
        }
    }

    public static CompoundTag readCompressed(InputStream in, NbtAccounter accounter) throws IOException {
        try (ObjectInputStream objects = new ObjectInputStream(new GZIPInputStream(in))) {
            return (CompoundTag) objects.readObject();
        } catch (ClassNotFoundException | ClassCastException e) {
            throw new IOException("Not a compound tag", e);
        }
    }
}

// Stand-in for the host's NbtAccounter: the size limit of a read (none here).
package net.minecraft.nbt;

public class NbtAccounter {
    public static NbtAccounter unlimitedHeap() { return new NbtAccounter(); }
}

// Stand-in for the host's HolderLookup: what saving and loading look registry entries up in.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {}
}

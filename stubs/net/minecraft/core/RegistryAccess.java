// Stand-in for the host's RegistryAccess: a level's registries.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {}

// Stand-in for the host's ResourceKey: the typed key of a registry.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {}

// Stand-in for the host's registry: values by key, with a default for unknown keys.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, T> byKey = new HashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

    /** A null default key makes a registry without default: an unknown key reads as null. */
    public Registry(String defaultKey) { this.defaultKey = defaultKey == null ? null : ResourceLocation.parse(defaultKey); }

    public <V extends T> V register(String key, V value) {
        ResourceLocation location = ResourceLocation.parse(key);
        // A repeated key overwrites here; the game's registry rejects a duplicate key.
        byKey.put(location, value);
        keys.put(value, location);
        return value;
    }

    public T get(ResourceLocation key) {
        T value = byKey.get(key);
        return value != null ? value : byKey.get(defaultKey);
    }

    public ResourceLocation getKey(T value) { return keys.getOrDefault(value, defaultKey); }
}

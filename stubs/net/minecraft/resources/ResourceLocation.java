// Stand-in for the host's ResourceLocation: a namespaced key, "minecraft" by default.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation parse(String key) {
        // No character check; the game's parse throws on invalid keys.
        int colon = key.indexOf(':');
        return colon < 0 ? new ResourceLocation("minecraft", key) : new ResourceLocation(key.substring(0, colon), key.substring(colon + 1));
    }

    public String getPath() { return path; }

    @Override
    public String toString() { return namespace + ":" + path; }
}

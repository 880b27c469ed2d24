// Stand-in for the host's CompoundTag: named values; a missing key reads as false, 0, "" or empty.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    public boolean contains(String key) { return values.containsKey(key); }

    public Set<String> getAllKeys() { return values.keySet(); }

    public void putBoolean(String key, boolean value) { values.put(key, value); }

    public void putInt(String key, int value) { values.put(key, value); }

    public void putString(String key, String value) { values.put(key, value); }

    /**
     * Copies on put and get; the game's tag shares the array.
     */
    public void putByteArray(String key, byte[] value) { values.put(key, value.clone()); }

    public Tag put(String key, Tag value) { return (Tag) values.put(key, value); }

    public boolean getBoolean(String key) { return values.get(key) instanceof Boolean b && b; }

    public int getInt(String key) { return values.get(key) instanceof Integer i ? i : 0; }

    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }

    public byte[] getByteArray(String key) { return values.get(key) instanceof byte[] b ? b.clone() : new byte[0]; }

    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    /**
     * elementType is ignored; the game gives an empty list when the element types don't match.
     */
    public ListTag getList(String key, int elementType) { return values.get(key) instanceof ListTag l ? l : new ListTag(); }
}

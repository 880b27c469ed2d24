// Stand-in for Mojang's Codec: how a value is written into a saved tag and read back.
package com.mojang.serialization;

import net.minecraft.nbt.CompoundTag;

public interface Codec<A> {
    Codec<Boolean> BOOL = new Codec<>() {
        public void write(CompoundTag tag, String key, Boolean value) { tag.putBoolean(key, value); }

        public Boolean read(CompoundTag tag, String key) { return tag.getBoolean(key); }
    };

    void write(CompoundTag tag, String key, A value);

    A read(CompoundTag tag, String key);
}

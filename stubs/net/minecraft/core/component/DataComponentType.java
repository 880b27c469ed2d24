// Stand-in for the host's DataComponentType: a kind of value an item stack can carry.
package net.minecraft.core.component;

import net.minecraft.network.codec.StreamCodec;

public class DataComponentType<T> {
    private final StreamCodec<?, T> streamCodec;

    private DataComponentType(StreamCodec<?, T> streamCodec) { this.streamCodec = streamCodec; }

    public static <T> Builder<T> builder() { return new Builder<>(); }

    public static class Builder<T> {
        private StreamCodec<?, T> streamCodec;

        public Builder<T> networkSynchronized(StreamCodec<?, T> codec) {
            this.streamCodec = codec;
            return this;
        }

        public DataComponentType<T> build() { return new DataComponentType<>(streamCodec); }
    }
}

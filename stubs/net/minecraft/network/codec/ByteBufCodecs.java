// Stand-in for the host's ByteBufCodecs.
package net.minecraft.network.codec;

public class ByteBufCodecs {
    public static final StreamCodec<Object, Boolean> BOOL = new StreamCodec<>() {};
}

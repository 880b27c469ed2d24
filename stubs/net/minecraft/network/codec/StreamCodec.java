// Stand-in for the host's StreamCodec: how a value is sent over the network (not sent here).
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {}

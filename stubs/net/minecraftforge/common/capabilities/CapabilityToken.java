// Stand-in for the host's Forge CapabilityToken: its anonymous subclass carries the generic type.
package net.minecraftforge.common.capabilities;

public abstract class CapabilityToken<T> {}

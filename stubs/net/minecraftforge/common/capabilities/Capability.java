// Stand-in for the host's Forge Capability: one per type, registered when the type carries
// @AutoRegisterCapability.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.common.util.LazyOptional;

public class Capability<T> {
    private final Class<?> type;

    Capability(Class<?> type) { this.type = type; }

    public boolean isRegistered() { return type.isAnnotationPresent(AutoRegisterCapability.class); }

    public <R> LazyOptional<R> orEmpty(Capability<R> toCheck, LazyOptional<T> instance) {
        return this == toCheck ? instance.cast() : LazyOptional.empty();
    }
}

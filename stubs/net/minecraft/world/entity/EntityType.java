// Stand-in for the host's EntityType: creates entities of one kind.
package net.minecraft.world.entity;

import java.util.function.Function;

import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Wolf> WOLF = new EntityType<>(Wolf::new);

    private final Function<Level, T> factory;

    private EntityType(Function<Level, T> factory) { this.factory = factory; }

    public T create(Level level) { return factory.apply(level); }
}

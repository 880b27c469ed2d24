// Stand-in for the host's Monster: a hostile mob.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Monster extends Mob {
    public Monster(Level level) { this("Monster", level); }

    protected Monster(String typeName, Level level) { super(typeName, level, 20.0); }
}

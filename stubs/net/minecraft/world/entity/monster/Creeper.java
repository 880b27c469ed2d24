// Stand-in for the host's Creeper.
package net.minecraft.world.entity.monster;

import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    public Creeper(Level level) { super("Creeper", level); }
}

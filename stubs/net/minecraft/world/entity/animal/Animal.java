// Stand-in for the host's Animal: a mob that can be a baby.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Animal extends Mob {
    private boolean baby;

    public Animal(String typeName, Level level, double maxHealth) { super(typeName, level, maxHealth); }

    public boolean isBaby() { return baby; }

    public void setBaby(boolean baby) { this.baby = baby; }
}

// Stand-in for the host's DamageSource: a damage type and the entity that caused it, if any.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String type;
    private final Entity attacker;

    public DamageSource(String type, Entity attacker) {
        this.type = type;
        this.attacker = attacker;
    }

    public boolean is(String damageType) { return type.equals(damageType); }

    public Entity getEntity() { return attacker; }
}

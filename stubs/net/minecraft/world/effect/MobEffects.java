// Stand-in for the host's MobEffects.
package net.minecraft.world.effect;

public class MobEffects {
    /**
     * Plain objects here; the host's constants are registry holders.
     */
    public static final MobEffect INVISIBILITY = new MobEffect();
    public static final MobEffect REGENERATION = new MobEffect();
    public static final MobEffect ABSORPTION = new MobEffect();
    public static final MobEffect FIRE_RESISTANCE = new MobEffect();
    public static final MobEffect WITHER = new MobEffect();
    public static final MobEffect NIGHT_VISION = new MobEffect();
    public static final MobEffect GLOWING = new MobEffect();
    public static final MobEffect DIG_SPEED = new MobEffect();
}

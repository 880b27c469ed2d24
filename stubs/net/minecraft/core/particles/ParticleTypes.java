// Stand-in for the host's ParticleTypes.
package net.minecraft.core.particles;

public class ParticleTypes {
    /**
     * Bare markers, not registered particle types as in the game.
     */
    public static final ParticleOptions SOUL = new ParticleOptions() {};
    public static final ParticleOptions LARGE_SMOKE = new ParticleOptions() {};
    public static final ParticleOptions TOTEM_OF_UNDYING = new ParticleOptions() {};
    public static final ParticleOptions HEART = new ParticleOptions() {};
    public static final ParticleOptions ANGRY_VILLAGER = new ParticleOptions() {};
    public static final ParticleOptions HAPPY_VILLAGER = new ParticleOptions() {};
}

// Stand-in for the host's ParticleOptions: a particle kind (the client draws particles).
package net.minecraft.core.particles;

public interface ParticleOptions {}

// Stand-in for the host's Level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public abstract class Level {
    private final RegistryAccess registryAccess = new RegistryAccess() {};

    public abstract boolean isClientSide();

    public RegistryAccess registryAccess() { return registryAccess; }

    /**
     * Does nothing here, while the game's Level plays the sound to nearby players.
     */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
}

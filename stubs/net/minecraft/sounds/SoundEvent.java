// Stand-in for the host's SoundEvent (the client plays sounds).
package net.minecraft.sounds;

public class SoundEvent {}

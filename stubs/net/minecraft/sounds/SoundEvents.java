// Stand-in for the host's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public class SoundEvents {
    /**
     * Bare objects without a registry id, unlike the host's registered sound events.
     */
    public static final SoundEvent PLAYER_LEVELUP = new SoundEvent();
    public static final SoundEvent WITHER_SPAWN = new SoundEvent();
    public static final SoundEvent TOTEM_USE = new SoundEvent();
    public static final SoundEvent GENERIC_EAT = new SoundEvent();
    public static final SoundEvent WOLF_HOWL = new SoundEvent();
    public static final SoundEvent WOLF_GROWL = new SoundEvent();
    public static final SoundEvent WOLF_AMBIENT = new SoundEvent();
    public static final SoundEvent HORSE_SADDLE = new SoundEvent();
    public static final SoundEvent ITEM_PICKUP = new SoundEvent();
    public static final Holder<SoundEvent> ARMOR_EQUIP_LEATHER = new Holder<>(new SoundEvent());
}

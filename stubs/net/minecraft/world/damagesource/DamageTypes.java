// Stand-in for the host's DamageTypes: the kinds of damage the mod tells apart.
package net.minecraft.world.damagesource;

public class DamageTypes {
    public static final String GENERIC = "generic";
    public static final String MOB_ATTACK = "mob_attack";
    public static final String PLAYER_ATTACK = "player_attack";
    public static final String FALL = "fall";
    public static final String MAGIC = "magic";
    public static final String INDIRECT_MAGIC = "indirect_magic";
    public static final String DRAGON_BREATH = "dragon_breath";
}

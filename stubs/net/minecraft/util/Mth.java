// Stand-in for the host's Mth: the math constant the mod names.
package net.minecraft.util;

public class Mth {
    public static final float DEG_TO_RAD = (float) (Math.PI / 180.0);
}

// Stand-in for the host's DyeColor.
package net.minecraft.world.item;

public enum DyeColor { RED, GREEN, YELLOW, LIGHT_BLUE, PURPLE }

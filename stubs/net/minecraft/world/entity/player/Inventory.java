// Stand-in for the host's player Inventory: 36 slots.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

public class Inventory extends SimpleContainer {
    /**
     * The host's inventory also counts armour and offhand slots, 41 in all; this one has only 36.
     */
    public Inventory() { super(36); }
}

// Stand-in for the host's ItemEntity: an item stack lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack stack;
    private int pickupDelay;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super("Item", level);
        setPos(x, y, z);
        this.stack = stack;
    }

    /** The live stack: what a pick-up takes from it is gone from the world. */
    public ItemStack getItem() { return stack; }

    /** Ticks before the stack may be picked up, as set when a player drops it. */
    public void setPickUpDelay(int ticks) { this.pickupDelay = ticks; }

    public boolean hasPickUpDelay() { return pickupDelay > 0; }

    /** One tick of the item: its pick-up delay counts down. */
    public void tick() { if (pickupDelay > 0) pickupDelay--; }
}

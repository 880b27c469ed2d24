// Stand-in for the host's ItemEntity: an item stack lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack stack;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super("Item", level);
        setPos(x, y, z);
        this.stack = stack;
    }

    /** The live stack: what a pick-up takes from it is gone from the world. */
    public ItemStack getItem() { return stack; }
}

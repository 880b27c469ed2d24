// Stand-in for the host's Wolf: tame state and owner, sitting pose and sit order, body armor
// and collar colour.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Wolf extends Animal {
    private LivingEntity owner;
    private boolean sitting;
    private boolean orderedToSit;
    private ItemStack bodyArmor = ItemStack.EMPTY;
    private DyeColor collarColor = DyeColor.RED;

    public Wolf(Level level) {
        // Taming never raises this max health here, unlike the host.
        super("Wolf", level, 8.0);
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(4.0);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.3);
    }

    /** Sets the tame state and owner; the host posts AnimalTameEvent only for a player's taming. */
    public void tame(Player player) { owner = player; }

    public boolean isTame() { return owner != null; }

    public LivingEntity getOwner() { return owner; }

    public boolean isInSittingPose() { return sitting; }

    public void setInSittingPose(boolean sitting) { this.sitting = sitting; }

    public boolean isOrderedToSit() { return orderedToSit; }

    public void setOrderedToSit(boolean orderedToSit) { this.orderedToSit = orderedToSit; }

    public ItemStack getBodyArmorItem() { return bodyArmor; }

    public void setBodyArmorItem(ItemStack armor) { this.bodyArmor = armor; }

    public DyeColor getCollarColor() { return collarColor; }

    /** The one declared method that takes a DyeColor. */
    public void setCollarColor(DyeColor color) { this.collarColor = color; }
}

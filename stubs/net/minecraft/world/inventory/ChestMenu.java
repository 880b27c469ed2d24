// Stand-in for the host's ChestMenu: the container's rows of slots, then the 36 slots of the
// player's inventory.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ChestMenu {
    public final List<Slot> slots = new ArrayList<>();
    private final Container container;
    private final int containerSlots;

    public ChestMenu(MenuType type, int id, Inventory inventory, Container container, int rows) {
        this.container = container;
        this.containerSlots = rows * 9;
        for (int i = 0; i < containerSlots; i++) slots.add(new Slot(container, i));
        for (int i = 0; i < inventory.getContainerSize(); i++) slots.add(new Slot(inventory, i));
    }

    public Container getContainer() { return container; }

    /** A shift-click (QUICK_MOVE) moves the stack between the container and the inventory. */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // Only shift-clicks act here and the button is ignored; the host's menu also handles
        // pickup and other clicks.
        if (clickType != ClickType.QUICK_MOVE || slotId < 0 || slotId >= slots.size()) return;
        Slot slot = slots.get(slotId);
        if (!slot.hasItem()) return;
        ItemStack stack = slot.getItem();
        if (slotId < containerSlots) player.getInventory().add(stack);
        else container.add(stack);
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
    }

    public void removed(Player player) {}

    /** Network sync is the client's part. */
    public void sendAllDataToRemote() {}
}

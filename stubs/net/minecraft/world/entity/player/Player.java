// Stand-in for the host's Player: inventory, menus, and the messages the player is shown.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.level.Level;

/**
 * Unlike the game's Player, which sends messages to the client, this stub strips section-sign
 * formatting codes, records each line in shown and prints it; openMenu also records the menu title
 * and each non-empty slot with its lore, which the game does not.
 */
public class Player extends LivingEntity {
    /** Every line shown to the player, chat and action bar, without formatting codes. */
    public final List<String> shown = new ArrayList<>();
    private final Inventory inventory = new Inventory();
    public final ChestMenu inventoryMenu = new ChestMenu(null, 0, inventory, new SimpleContainer(0), 0);
    public ChestMenu containerMenu = inventoryMenu;
    private int containerCounter;

    public Player(String name, Level level) { super(name, level, 20.0); }

    public Inventory getInventory() { return inventory; }

    public void displayClientMessage(Component message, boolean actionBar) { show((actionBar ? "[action bar] " : "") + message.getString()); }

    private void show(String text) {
        String plain = text.replaceAll("§.", "");
        shown.add(plain);
        System.out.println(plain);
    }

    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {}

    /** Closes any open menu, opens the provider's and shows its title and filled slots. */
    public void openMenu(SimpleMenuProvider provider) {
        if (containerMenu != inventoryMenu) closeContainer();
        containerMenu = provider.createMenu(++containerCounter, inventory, this);
        show("[menu] " + provider.getDisplayName().getString());
        for (int i = 0; i < containerMenu.getContainer().getContainerSize(); i++) {
            ItemStack stack = containerMenu.getContainer().getItem(i);
            if (stack.isEmpty()) continue;
            StringBuilder line = new StringBuilder("  [" + i + "] " + stack.getHoverName().getString());
            ItemLore lore = stack.get(DataComponents.LORE);
            if (lore != null) lore.lines().forEach(l -> line.append(" | ").append(l.getString()));
            show(line.toString());
        }
    }

    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }
}

/*
 * Exercises the mod's chest-style menus through ModTest's click helper. It covers the per-wolf
 * stats menu with its skill points and its sit and berserk toggles, and renaming from the next
 * chat line. It also covers the satchel, whose size follows the living pack, the saddle and
 * scent-block slots of level 20 wolves, and the archetype choice. In the stats and archetype
 * menus, index 27 is the owner's inventory slot 0 (28 is slot 1); in the satchel, index 54 is
 * inventory slot 0.
 */
package org.valnonex.starterwolf2_0;

import static org.junit.jupiter.api.Assertions.*;

import java.util.stream.Collectors;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.ServerChatEvent;

import org.junit.jupiter.api.Test;
import org.valnonex.starterwolf2_0.capability.WolfData;
import org.valnonex.starterwolf2_0.events.ModUIManager;
import org.valnonex.starterwolf2_0.registry.ModDataComponents;

class MenuTest extends ModTest {
    String lore(int slot) {
        // Joins the lore lines with newlines and removes the § formatting codes, so assertions
        // compare plain text.
        return shownIn(slot).get(DataComponents.LORE).lines().stream().map(Component::getString).collect(Collectors.joining("\n")).replaceAll("§.", "");
    }

    @Test
    void wolfMenuShowsTheWolfAndSpendsSkillPoints() {
        Wolf pup = wolf(false, "UNAWAKENED", 3, 1);
        data(pup).skillPoints = 2;
        interact(pup, Items.STICK);
        assertEquals("§6§lWolf", shownIn(4).get(DataComponents.CUSTOM_NAME).getString());
        // Level 3 needs 125 XP to level, matching 50 + 25 × 3.
        assertTrue(lore(4).startsWith("Rank: Omega\nGoal: Reach Beta (Lvl 10) to Ascend\nLevel: 3\nEXP: 0 / 125\nAvailable Points: 2"));

        // Points go to vitality (11) and ferocity (13, which also works with shift). The swiftness
        // click finds no points left and changes nothing.
        click(11, false);
        click(13, true);
        click(15, false);
        WolfData data = data(pup);
        assertEquals(1, data.vitality);
        assertEquals(1, data.ferocity);
        assertEquals(0, data.swiftness);
        assertEquals(0, data.skillPoints);
        // The new vitality and ferocity points take effect on the wolf's attributes at once.
        assertEquals(46.0f, pup.getMaxHealth());
        assertEquals(4.0 + 2 * 0.5 * 0.5 + 0.75, pup.getAttributeValue(Attributes.ATTACK_DAMAGE));
        assertTrue(lore(11).startsWith("Current: 1"));
        // The clicked icon stays in its slot and nothing lands in the player's inventory.
        assertTrue(shownIn(13).is(Items.IRON_SWORD));
        assertTrue(owner.getInventory().getItem(0).isEmpty());

        pup.setTarget(monster(2, 20));
        // Slot 19 sits the wolf and slot 23 turns berserk on. Afterwards the icons show string and
        // blaze powder, and the wolf no longer has a target.
        click(19, false);
        click(23, false);
        assertTrue(pup.isInSittingPose());
        assertTrue(pup.isOrderedToSit());
        assertTrue(shownIn(19).is(Items.STRING));
        assertTrue(data.isBerserk);
        assertTrue(shownIn(23).is(Items.BLAZE_POWDER));
        assertNull(pup.getTarget());
        // Clicking 19 again stands the wolf up.
        click(19, false);
        assertFalse(pup.isOrderedToSit());
    }

    @Test
    void nameTagRenamesByTheNextChatLineOrCancels() {
        Wolf pup = wolf(false, "UNAWAKENED", 3, 1);
        interact(pup, Items.STICK);
        // The name tag button closes the menu and waits for the owner's next chat line. That line
        // is cancelled from chat and becomes the name, prefixed with §6.
        click(8, false);
        assertSame(owner.inventoryMenu, owner.containerMenu);
        assertTrue(post(new ServerChatEvent(owner, "Fang")));
        assertEquals("§6Fang", pup.getName().getString());
        assertEquals("✅ Wolf successfully renamed to Fang!", last(owner));

        interact(pup, Items.STICK);
        click(8, false);
        // Typing Cancel ends the wait without renaming; after that, ordinary chat passes through
        // uncancelled.
        assertTrue(post(new ServerChatEvent(owner, "Cancel")));
        assertEquals("Renaming cancelled.", last(owner));
        assertEquals("§6Fang", pup.getName().getString());
        assertFalse(post(new ServerChatEvent(owner, "hello")));
    }

    @Test
    void satchelGrowsWithThePackAndKeepsItsItems() {
        Wolf alpha = wolf(true, "ALPHA", 3, 1);
        Wolf pup = wolf(false, "UNAWAKENED", 1, 2);
        wolf(false, "UNAWAKENED", 1, 3);
        data(wolf(false, "UNAWAKENED", 1, 4)).isGhost = true;
        // The Alpha plus two living subs gives 18 slots, with barriers from slot 18 on; the ghost
        // does not count.
        interact(alpha, Items.STICK);
        click(21, false);
        assertInstanceOf(ModUIManager.SatchelMenu.class, owner.containerMenu);
        assertTrue(owner.shown.contains("[menu] Canine Satchel (18 Slots)"));
        assertTrue(shownIn(17).isEmpty());
        assertTrue(shownIn(18).is(Items.BARRIER));

        owner.getInventory().setItem(0, new ItemStack(Items.BONE, 5));
        // Shift-clicking the five bones moves the whole stack to satchel slot 0; shift-clicking a
        // barrier pulls nothing back.
        click(54, true);
        click(18, true);
        assertEquals(5, shownIn(0).getCount());
        assertTrue(owner.getInventory().getItem(0).isEmpty());
        owner.getInventory().setItem(0, socketed(Items.EMERALD));
        click(54, true);
        // The stick goes straight into the last open slot, and closing the menu keeps the contents
        // for the next opening.
        owner.containerMenu.getContainer().setItem(17, new ItemStack(Items.STICK));
        owner.closeContainer();

        // With only one living sub left, slot 17 is barred.
        data(pup).isGhost = true;
        interact(alpha, Items.STICK);
        click(21, false);
        assertTrue(shownIn(17).is(Items.BARRIER));
        owner.closeContainer();

        // Four living subs give 27 slots. Every stored item is still there, including the stick in
        // the slot that was barred.
        for (int x = 5; x < 8; x++) wolf(false, "UNAWAKENED", 1, x);
        interact(alpha, Items.STICK);
        click(21, false);
        assertTrue(shownIn(0).is(Items.BONE));
        assertEquals(5, shownIn(0).getCount());
        assertTrue(shownIn(1).get(ModDataComponents.HAS_GEM.get()));
        assertTrue(shownIn(1).get(ModDataComponents.GEM_LIFESTEAL.get()));
        assertTrue(shownIn(17).is(Items.STICK));
        assertTrue(shownIn(18).isEmpty());
        assertTrue(shownIn(27).is(Items.BARRIER));
    }

    @Test
    void level20AlphaTakesAndReturnsASaddle() {
        Wolf alpha = wolf(true, "ALPHA", 20, 1);
        owner.getInventory().setItem(0, new ItemStack(Items.SADDLE, 2));
        interact(alpha, Items.STICK);
        assertTrue(lore(4).contains("Level: 20 (MAX)\nEXP: 0 / MAX"));
        // Shift-clicking the saddle from inventory slot 0 takes one of the two and shows it in
        // menu slot 0.
        click(27, true);
        assertTrue(data(alpha).isSaddled);
        assertEquals(1, owner.getInventory().getItem(0).getCount());
        assertTrue(shownIn(0).is(Items.SADDLE));

        // Clicking the saddle gives it back. With a full inventory it stays on the wolf and an
        // action-bar notice is shown.
        click(0, false);
        assertFalse(data(alpha).isSaddled);
        assertEquals(2, owner.getInventory().getItem(0).getCount());

        click(27, true);
        for (int i = 0; i < 36; i++) owner.getInventory().setItem(i, new ItemStack(Items.STICK, 64));
        click(0, false);
        assertTrue(data(alpha).isSaddled);
        assertEquals("[action bar] Your inventory is full!", last(owner));
    }

    @Test
    void level20BloodhoundTakesAndReturnsAScentBlock() {
        Wolf hound = wolf(false, "BLOODHOUND", 20, 1);
        owner.getInventory().setItem(0, new ItemStack(Items.REDSTONE_BLOCK, 2));
        owner.getInventory().setItem(1, new ItemStack(Items.BONE));
        interact(hound, Items.STICK);
        // A bone (index 28, inventory slot 1) is not taken as a scent and leaves the scent empty.
        // The redstone block sets the scent to its item id and takes one.
        click(28, true);
        assertEquals("", data(hound).scentTarget);
        click(27, true);
        assertEquals("minecraft:redstone_block", data(hound).scentTarget);
        assertEquals(1, owner.getInventory().getItem(0).getCount());
        assertTrue(shownIn(2).is(Items.REDSTONE_BLOCK));

        ItemStack kept = owner.getInventory().getItem(0);
        for (int i = 0; i < 36; i++) owner.getInventory().setItem(i, new ItemStack(Items.STICK, 64));
        // Returning the scent block needs room. With a full inventory it stays; once the remaining
        // redstone stack is back, it joins that stack, giving 2 again.
        click(2, true);
        assertEquals("minecraft:redstone_block", data(hound).scentTarget);
        assertEquals("[action bar] Your inventory is full!", last(owner));
        owner.getInventory().setItem(0, kept);
        click(2, true);
        assertEquals("", data(hound).scentTarget);
        assertEquals(2, owner.getInventory().getItem(0).getCount());
    }

    @Test
    void archetypeChoiceAwakensUnlessThePackHasIt() {
        Wolf first = wolf(false, "UNAWAKENED", 10, 1);
        interact(first, Items.STICK);
        // Choosing Shadowfang awakens the wolf, closes the menu and grows it to adult scale 1.0.
        click(11, false);
        assertEquals("SHADOWFANG", data(first).archetype);
        assertSame(owner.inventoryMenu, owner.containerMenu);
        assertEquals("⚡ Wolf has ascended as a SHADOWFANG!", last(owner));
        assertFalse(first.isBaby());
        assertEquals(1.0, first.getAttributeValue(Attributes.SCALE));

        Wolf second = wolf(false, "UNAWAKENED", 10, 2);
        interact(second, Items.STICK);
        // A second wolf cannot take an archetype the pack already has: that option is locked,
        // clicking it does nothing, and Shaman is still open. Shift-clicking from inventory moves
        // nothing into this menu.
        assertTrue(lore(11).endsWith("ALREADY IN PACK (LOCKED)"));
        owner.getInventory().setItem(0, new ItemStack(Items.BONE));
        click(27, true);
        assertTrue(owner.getInventory().getItem(0).is(Items.BONE));
        click(11, false);
        assertEquals("UNAWAKENED", data(second).archetype);
        click(13, false);
        assertEquals("SHAMAN", data(second).archetype);
    }
}

/*
 * Checks player interactions handled by the mod's event listeners. These are shift-using a bone to
 * recall the pack or restore a ghost Alpha, and right-clicking an owned wolf with a bone, a stick
 * or an empty hand. It also checks socketing gems into wolf armor at the anvil and the pack list
 * opened by a command. Events are posted straight to the Forge bus, and menus are driven through
 * ModTest's click and shownIn helpers, so each check reads whatever menu the owner has open at
 * that moment.
 */
package org.valnonex.starterwolf2_0;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;
import org.valnonex.starterwolf2_0.events.ModUIManager;
import org.valnonex.starterwolf2_0.registry.ModDataComponents;

class InteractionTest extends ModTest {
    /**
     * Shift plus a bone in the main hand. This counts as handled only when a listener cancelled
     * the event and set its result to SUCCESS.
     */
    boolean shiftBone(ServerPlayer player) {
        player.setShiftKeyDown(true);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BONE));
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND);
        return post(event) && event.getCancellationResult() == InteractionResult.SUCCESS;
    }

    @Test
    void shiftBoneRecallsThePackOrWarns() {
        // The owner moves to (5,70,5) so the recall target differs from every wolf's spot; the
        // wolves are at x=50, 60 and 70.
        owner.setPos(5, 70, 5);
        Wolf alpha = wolf(true, "ALPHA", 3, 50);
        alpha.setInSittingPose(true);
        alpha.setOrderedToSit(true);
        Wolf sub = wolf(false, "UNAWAKENED", 3, 60);
        sub.setOrderedToSit(true);
        Wolf ghostSub = wolf(false, "UNAWAKENED", 3, 70);
        data(ghostSub).isGhost = true;

        // The Alpha and the living sub are moved to the owner's x and made to stand, while the
        // ghost sub stays put. The chat line names only the Alpha.
        assertTrue(shiftBone(owner));
        assertEquals(5.0, alpha.getX());
        assertFalse(alpha.isInSittingPose());
        assertFalse(alpha.isOrderedToSit());
        assertEquals(5.0, sub.getX());
        assertFalse(sub.isOrderedToSit());
        assertEquals(70.0, ghostSub.getX());
        assertEquals("✨ Your Alpha rushed to your side!", last(owner));

        ServerPlayer loner = join("Loner");
        // A player with no wolves still has the bone use handled, with a warning instead.
        assertTrue(shiftBone(loner));
        assertEquals("⚠ No active wolves found bound to your soul.", last(loner));
    }

    @Test
    void shiftBoneRestoresAGhostAlpha() {
        // Shift-bone on a ghost Alpha clears the ghost flag, removes the endless invisibility and
        // heals it to full.
        Wolf alpha = wolf(true, "ALPHA", 3, 50);
        data(alpha).isGhost = true;
        alpha.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, -1, 0));
        alpha.setHealth(1);
        shiftBone(owner);
        assertFalse(data(alpha).isGhost);
        assertFalse(alpha.hasEffect(MobEffects.INVISIBILITY));
        assertEquals(alpha.getMaxHealth(), alpha.getHealth());
        assertEquals("✨ Your Alpha has been restored to the physical realm!", last(owner));
    }

    @Test
    void rightClickingAnOwnedWolf() {
        Wolf pup = wolf(false, "UNAWAKENED", 3, 1);
        // A bone toggles berserk and cancels the interaction; the second use calms the wolf and
        // drops its target.
        assertTrue(interact(pup, Items.BONE).isCanceled());
        assertTrue(data(pup).isBerserk);
        assertEquals("⚔ Wolf has entered BERSERK MODE!", last(owner));
        pup.setTarget(monster(2, 20));
        interact(pup, Items.BONE);
        assertFalse(data(pup).isBerserk);
        assertNull(pup.getTarget());
        assertEquals("☮ Wolf has calmed down.", last(owner));

        // With a stick, a level 3 pup opens the stats menu, while a level 10 Unawakened wolf gets
        // the archetype choice instead.
        interact(pup, Items.STICK);
        assertInstanceOf(ModUIManager.WolfMenu.class, owner.containerMenu);
        interact(wolf(false, "UNAWAKENED", 10, 1), Items.STICK);
        assertInstanceOf(ModUIManager.ArchetypeMenu.class, owner.containerMenu);

        Wolf alpha = wolf(true, "ALPHA", 20, 1);
        // An empty hand on a level 20 Alpha mounts the owner only once it is saddled; before that,
        // an action-bar warning is shown.
        interact(alpha, null);
        assertEquals("[action bar] ⚠ Your Alpha needs a Saddle equipped in its menu to be ridden!", last(owner));
        assertFalse(alpha.isVehicle());
        data(alpha).isSaddled = true;
        interact(alpha, null);
        assertSame(owner, alpha.getFirstPassenger());
    }

    @Test
    void anvilSocketsOneGemIntoWolfArmor() {
        // Each gem has its own effect: diamond gives +10 armor and renames the item, redstone
        // block gives 15 armor, gold ingot gives movement speed, emerald sets a lifesteal flag,
        // and amethyst sets a resist flag and HAS_GEM.
        ItemStack diamond = socketed(Items.DIAMOND);
        ItemAttributeModifiers.Entry armor = diamond.get(DataComponents.ATTRIBUTE_MODIFIERS).modifiers().get(0);
        assertEquals(Attributes.ARMOR, armor.attribute());
        assertEquals(10.0, armor.modifier().amount());
        assertEquals("§b✦ Socket: Pristine Diamond (+10 Armor)", diamond.get(DataComponents.CUSTOM_NAME).getString());
        assertEquals(15.0, socketed(Items.REDSTONE_BLOCK).get(DataComponents.ATTRIBUTE_MODIFIERS).modifiers().get(0).modifier().amount());
        assertEquals(Attributes.MOVEMENT_SPEED, socketed(Items.GOLD_INGOT).get(DataComponents.ATTRIBUTE_MODIFIERS).modifiers().get(0).attribute());
        assertTrue(socketed(Items.EMERALD).get(ModDataComponents.GEM_LIFESTEAL.get()));
        ItemStack amethyst = socketed(Items.AMETHYST_SHARD);
        assertTrue(amethyst.get(ModDataComponents.GEM_RESIST.get()));
        assertTrue(amethyst.get(ModDataComponents.HAS_GEM.get()));

        // Socketing costs one level and uses up one gem.
        AnvilUpdateEvent event = anvil(new ItemStack(Items.WOLF_ARMOR), new ItemStack(Items.DIAMOND));
        assertEquals(1, event.getCost());
        assertEquals(1, event.getMaterialCost());

        // There is no output for armor that already holds a gem, for a non-gem item, or for an
        // empty right slot.
        assertTrue(anvil(amethyst, new ItemStack(Items.DIAMOND)).getOutput().isEmpty());
        assertTrue(socketed(Items.STICK).isEmpty());
        assertTrue(anvil(new ItemStack(Items.WOLF_ARMOR), ItemStack.EMPTY).getOutput().isEmpty());
    }

    @Test
    void packMenuListsOwnedWolvesAndOpensTheClickedOne() throws CommandSyntaxException {
        // The wolves at x=10 and x=20 are listed; the one at x=300 is not, which leaves slot 2
        // empty.
        wolf(true, "ALPHA", 4, 10);
        wolf(false, "UNAWAKENED", 10, 20);
        wolf(false, "UNAWAKENED", 1, 300);
        run("starterwolf pack", owner, 0);
        // The starter Alpha and the plain wolf get differently formatted names.
        assertEquals("§6§lWolf", shownIn(0).get(DataComponents.CUSTOM_NAME).getString());
        assertEquals("§b§lWolf", shownIn(1).get(DataComponents.CUSTOM_NAME).getString());
        assertTrue(shownIn(2).isEmpty());
        // The same list also goes to chat, one line per wolf with index, archetype, level and
        // unspent points.
        assertTrue(owner.shown.contains("  [0] Wolf | ⭐ The Alpha | Level: 4 | Unspent Points: 0 |  | Click to Manage"));
        owner.getInventory().setItem(0, new ItemStack(Items.BONE));
        // Shift-clicking the bone from the player's side is refused: it stays in inventory slot 0
        // and the list is unchanged.
        click(54, true);
        assertTrue(shownIn(2).isEmpty());
        assertTrue(owner.getInventory().getItem(0).is(Items.BONE));

        // Clicking an entry opens the same menu a stick right-click would: the archetype choice
        // for the level 10 wolf, and the stats menu for the Alpha.
        click(1, false);
        assertInstanceOf(ModUIManager.ArchetypeMenu.class, owner.containerMenu);
        run("starterwolf pack", owner, 0);
        click(0, false);
        assertInstanceOf(ModUIManager.WolfMenu.class, owner.containerMenu);
    }
}

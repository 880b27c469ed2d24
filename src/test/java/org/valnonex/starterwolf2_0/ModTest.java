/*
 * Shared base for the mod tests: loads the mod once per JVM, registers its commands into one
 * dispatcher, and gives each test a fresh level with an owner at (0,64,0). Helpers spawn owned RPG
 * wolves and monsters along the x axis, post Forge events and drive the owner's open menu by slot
 * index. Others read the owner's shown messages and run commands at a chosen permission level.
 * Tests place entities by x, so x decides every distance.
 */
package org.valnonex.starterwolf2_0;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoader;

import org.valnonex.starterwolf2_0.capability.ModCapabilities;
import org.valnonex.starterwolf2_0.capability.WolfData;

/** Loads the mod as the host does, once per test JVM, and builds a level with one owner in it. */
abstract class ModTest {
    /**
     * Static, so the dispatcher filled once in the static block serves every test instance.
     */
    static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();

    static {
        // Loading the mod before posting the commands event means its command listener is already
        // in place when the event arrives.
        ModLoader.load(Starterwolf2_0.class);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(COMMANDS));
    }

    /**
     * Per instance, so each test gets its own level. It must come before owner, since join adds
     * the player to it.
     */
    final ServerLevel level = new ServerLevel();
    final ServerPlayer owner = join("Owner");

    ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(level, name);
        player.setPos(0, 64, 0);
        level.addFreshEntity(player);
        return player;
    }

    /** A wolf tamed by the owner, x blocks east of it, with RPG data and its stats applied. */
    Wolf wolf(boolean starter, String archetype, int wolfLevel, double x) {
        // Tamed before being added to the level. The RPG fields are set before applyStats so the
        // stats match the requested archetype and level, and health is then filled to the new
        // maximum.
        Wolf wolf = EntityType.WOLF.create(level);
        wolf.setPos(x, 64, 0);
        wolf.tame(owner);
        level.addFreshEntity(wolf);
        WolfData data = data(wolf);
        data.isRpg = true;
        data.isStarter = starter;
        data.archetype = archetype;
        data.level = wolfLevel;
        data.applyStats(wolf);
        wolf.setHealth(wolf.getMaxHealth());
        return wolf;
    }

    Monster monster(double x, double maxHealth) {
        Monster monster = new Monster(level);
        monster.setPos(x, 64, 0);
        // The maximum is set first so the setHealth below starts the monster at full health.
        monster.getAttribute(Attributes.MAX_HEALTH).setBaseValue(maxHealth);
        monster.setHealth((float) maxHealth);
        level.addFreshEntity(monster);
        return monster;
    }

    static AnvilUpdateEvent anvil(ItemStack left, ItemStack right) {
        AnvilUpdateEvent event = new AnvilUpdateEvent(left, right);
        post(event);
        return event;
    }

    /** Wolf armor socketed with the gem at the anvil. */
    static ItemStack socketed(Item gem) { return anvil(new ItemStack(Items.WOLF_ARMOR), new ItemStack(gem)).getOutput(); }

    /** The owner right-clicks the wolf with the item in hand (null for an empty hand). */
    PlayerInteractEvent.EntityInteract interact(Wolf wolf, Item item) {
        owner.setItemInHand(InteractionHand.MAIN_HAND, item == null ? ItemStack.EMPTY : new ItemStack(item));
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(owner, InteractionHand.MAIN_HAND, wolf);
        post(event);
        return event;
    }

    /**
     * Shift uses QUICK_MOVE; otherwise it is a plain left-button PICKUP click on the owner's open
     * menu.
     */
    void click(int slot, boolean shift) { owner.containerMenu.clicked(slot, 0, shift ? ClickType.QUICK_MOVE : ClickType.PICKUP, owner); }

    ItemStack shownIn(int slot) { return owner.containerMenu.getContainer().getItem(slot); }

    /**
     * Null when the wolf has no WolfData capability.
     */
    static WolfData data(Wolf wolf) { return wolf.getCapability(ModCapabilities.WOLF_DATA_CAPABILITY).orElse(null); }

    /**
     * True when a listener cancelled the event.
     */
    static boolean post(Event event) { return MinecraftForge.EVENT_BUS.post(event); }

    /**
     * The most recent message shown to the player; this throws if none has been shown.
     */
    static String last(Player player) { return player.shown.get(player.shown.size() - 1); }

    /**
     * A null player gives a source with no player, as the console case in CommandTest uses.
     */
    int run(String command, ServerPlayer player, int permission) throws CommandSyntaxException {
        return COMMANDS.execute(command, new CommandSourceStack(player, permission));
    }
}

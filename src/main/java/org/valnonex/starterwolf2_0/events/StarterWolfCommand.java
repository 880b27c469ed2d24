/*
 * Adds the /starterwolf command tree and the chest-style pack menu it opens. The pack subcommand
 * collects the caller's tame RPG wolves within 256 blocks, draws each one as a named player head
 * with lore in a 54-slot container, and opens PackMenu over that container and the same wolf list.
 * Clicking a head closes the menu and hands the wolf to ModUIManager. The gamemaster-only reload
 * subcommand replies with a success message, and addxp feeds XP through WolfData.addXP to nearby
 * owned wolves.
 */
package org.valnonex.starterwolf2_0.events;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.valnonex.starterwolf2_0.capability.ModCapabilities;
import org.valnonex.starterwolf2_0.capability.WolfData;

public class StarterWolfCommand {

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(Commands.literal("starterwolf")
                // The /starterwolf pack menu
                .then(Commands.literal("pack").executes(context -> {
                    // Raises a command error when the source is not a player, such as the server
                    // console.
                    ServerPlayer player = context.getSource().getPlayerOrException();
                    openPackMenu(player);
                    return 1;
                }))
                .then(Commands.literal("reload")
                        .requires(source -> source.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .executes(context -> {
                            // The false argument keeps this reply from being broadcast to other
                            // operators.
                            context.getSource().sendSuccess(() -> Component.literal("§a✅ StarterWolf configuration reloaded successfully!"), false);
                            return 1;
                        })
                )
                .then(Commands.literal("addxp")
                        .requires(source -> source.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                .executes(context -> {
                                    ServerPlayer player = context.getSource().getPlayerOrException();
                                    // The argument type rejects values below 1, so amount is
                                    // always positive.
                                    int amount = IntegerArgumentType.getInteger(context, "amount");

                                    ServerLevel level = player.serverLevel();
                                    int count = 0;
                                    // Only tame wolves owned by the caller within 16 blocks are
                                    // considered, and of those only RPG non-ghost wolves receive
                                    // XP.
                                    for (Wolf wolf : level.getEntitiesOfClass(Wolf.class, player.getBoundingBox().inflate(16.0D))) {
                                        if (wolf.isTame() && player.equals(wolf.getOwner())) {
                                            boolean given = wolf.getCapability(ModCapabilities.WOLF_DATA_CAPABILITY).map(cap -> {
                                                if (cap.isRpg && !cap.isGhost) {
                                                    cap.addXP(wolf, amount);
                                                    return true;
                                                }
                                                return false;
                                            }).orElse(false);
                                            // Counts only the owned wolves in range that got XP.
                                            if (given) count++;
                                        }
                                    }
                                    // The reply lambda needs an effectively final copy of the
                                    // counter.
                                    final int finalCount = count;
                                    context.getSource().sendSuccess(() -> Component.literal("§aAdded " + amount + " XP to " + finalCount + " nearby wolves!"), false);
                                    return 1;
                                })
                        )
                )
        );
    }

    /**
     * Builds a player-head item whose look comes from the textures property of the fixed profile.
     * A fresh stack is made for each wolf so each can carry its own name and lore.
     */
    private static ItemStack getWolfHeadItem() {
        ItemStack head = new ItemStack(Items.PLAYER_HEAD);
        GameProfile profile = new GameProfile(UUID.fromString("6a345432-8419-4824-8b63-d49931b794f3"), "Wolf");
        profile.getProperties().put("textures", new Property("textures", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNGQ0YjJmYjI1M2E0YjVjZTc5OTc2OTNhOGUyOGJjOWMyNTM3MzM5ZjNjNjUzMjhiYjhlNDExMWFkODVjZjFhMyJ9fX0="));
        head.set(DataComponents.PROFILE, new ResolvableProfile(profile));
        return head;
    }

    private static void openPackMenu(ServerPlayer player) {
        // Six rows of nine, matching the GENERIC_9x6 menu that PackMenu opens.
        SimpleContainer container = new SimpleContainer(54);
        List<Wolf> pack = new ArrayList<>();
        ServerLevel level = player.serverLevel();

        // Scan for player's wolves
        for (Wolf w : level.getEntitiesOfClass(Wolf.class, player.getBoundingBox().inflate(256.0D))) {
            // Wolves without the capability, or not flagged isRpg, are left out of the pack list.
            if (w.isTame() && player.equals(w.getOwner())) {
                w.getCapability(ModCapabilities.WOLF_DATA_CAPABILITY).ifPresent(data -> {
                    if (data.isRpg) pack.add(w);
                });
            }
        }

        // Heads are placed in pack order from slot 0, so slot i shows pack.get(i);
        // PackMenu.clicked relies on this mapping.
        int slot = 0;
        for (Wolf wolf : pack) {
            if (slot >= 54) break; // Cap to double chest size

            WolfData data = wolf.getCapability(ModCapabilities.WOLF_DATA_CAPABILITY).orElse(null);
            if (data == null) continue;

            ItemStack head = getWolfHeadItem();
            // §6§l gives the starter a gold bold name; §b§l gives the others aqua bold.
            head.set(DataComponents.CUSTOM_NAME, Component.literal((data.isStarter ? "§6§l" : "§b§l") + wolf.getName().getString()));

            List<Component> lore = new ArrayList<>();
            // The first lore line is the Alpha tag for a starter, otherwise the rank while
            // unawakened, or the archetype once one is chosen.
            if (data.isStarter) lore.add(Component.literal("§e⭐ The Alpha"));
            else if ("UNAWAKENED".equals(data.archetype)) lore.add(Component.literal("§7Rank: §b" + data.getWolfRank()));
            else lore.add(Component.literal("§7Class: §b" + data.archetype));

            lore.add(Component.literal("§aLevel: " + data.level));
            lore.add(Component.literal("§dUnspent Points: " + data.skillPoints));
            lore.add(Component.literal("")); // Blank line for spacing
            lore.add(Component.literal("§eClick to Manage"));

            head.set(DataComponents.LORE, new ItemLore(lore));
            container.setItem(slot++, head);
        }

        // The menu factory captures the filled container and the pack list, so the open menu shows
        // this snapshot and maps clicks back to these same wolf objects.
        SimpleMenuProvider provider = new SimpleMenuProvider(
                (id, inv, p) -> new PackMenu(id, inv, container, pack),
                Component.literal("Your Wolf Pack")
        );

        player.openMenu(provider);
    }

    // --- The Interactive Pack Menu ---
    public static class PackMenu extends ChestMenu {
        /**
         * This is the same list the heads were built from, so a list index equals a chest slot.
         */
        private final java.util.List<Wolf> pack;

        public PackMenu(int id, Inventory playerInv, SimpleContainer container, java.util.List<Wolf> pack) {
            // Six rows bound to the 54-slot container, with the player's inventory slots after
            // them.
            super(MenuType.GENERIC_9x6, id, playerInv, container, 6);
            this.pack = pack;
        }

        /**
         * A clicked head slot is resolved by index into pack, and the selected wolf's data decides
         * which screen opens next.
         */
        @Override
        public void clicked(int slotId, int button, ClickType clickType, Player player) {
            if (slotId >= 0 && slotId < pack.size()) {
                Wolf selected = pack.get(slotId);
                player.closeContainer(); // Close pack menu

                // Allow Archetype Selection for wolves at Level 10+ without one
                selected.getCapability(ModCapabilities.WOLF_DATA_CAPABILITY).ifPresent(data -> {
                    // Unawakened wolves at level 10 or above go to archetype choice; all others,
                    // including unawakened ones below 10, get the regular wolf menu.
                    if ("UNAWAKENED".equals(data.archetype) && data.level >= 10) {
                        ModUIManager.openArchetypeSelector(player, selected);
                    } else {
                        ModUIManager.openWolfMenu(player, selected);
                    }
                });

            }

            // Clicks on the chest slots only resync the menu so the heads cannot be taken;
            // player inventory clicks (slot >= 54) are handled normally, except shift-clicks,
            // which would move the stack into the temporary chest.
            if (slotId >= 0 && slotId < 54 && player instanceof ServerPlayer sp) {
                // Pushes the full menu state to the client, undoing any item move the client
                // predicted.
                sp.containerMenu.sendAllDataToRemote();
            } else if (clickType != ClickType.QUICK_MOVE) {
                super.clicked(slotId, button, clickType, player);
            }
        }
    }
}

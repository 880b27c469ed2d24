/*
 * Builds and drives three chest-style menus for tamed wolves: a 27-slot management screen, a
 * 27-slot archetype picker and a 54-slot satchel whose contents are kept as compressed NBT bytes
 * in the wolf's capability data. Each open method fills a SimpleContainer with display stacks and
 * hands it to a menu subclass. Each subclass overrides clicked to catch clicks on the top slots
 * and edit WolfData fields directly; WolfMenu then rebuilds the display through fillWolfContainer,
 * and every subclass pushes all slot data to the client. Satchel size comes from how many living
 * tamed wolves the player owns nearby. Satchel contents are read when it opens and written back
 * only when the menu is removed.
 */
package org.valnonex.starterwolf2_0.events;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;

import org.valnonex.starterwolf2_0.capability.ModCapabilities;
import org.valnonex.starterwolf2_0.capability.WolfData;

public class ModUIManager {

    /**
     * Builds a display-only stack from literal components. Each call returns a new stack, so
     * results can go straight into a container slot. With no lore arguments, the LORE component is
     * set to an empty list.
     */
    private static ItemStack createGuiItem(Item item, String name, String... lore) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        List<Component> loreList = new ArrayList<>();
        for (String s : lore) loreList.add(Component.literal(s));
        stack.set(DataComponents.LORE, new ItemLore(loreList));
        return stack;
    }

    /**
     * The textures property on the profile is what gives the head its custom skin; the stack
     * carries no name here, and fillWolfContainer sets one afterwards.
     */
    private static ItemStack getWolfHeadItem() {
        ItemStack head = new ItemStack(Items.PLAYER_HEAD);
        GameProfile profile = new GameProfile(UUID.fromString("6a345432-8419-4824-8b63-d49931b794f3"), "Wolf");
        profile.getProperties().put("textures", new Property("textures", "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNGQ0YjJmYjI1M2E0YjVjZTc5OTc2OTNhOGUyOGJjOWMyNTM3MzM5ZjNjNjUzMjhiYjhlNDExMWFkODVjZjFhMyJ9fX0="));
        head.set(DataComponents.PROFILE, new net.minecraft.world.item.component.ResolvableProfile(profile));
        return head;
    }

    /**
     * Counts wolves within 64 blocks of the player's bounding box that are tame, owned by this
     * player and not ghosts. The wolf whose menu is open counts too if it qualifies. Example: four
     * owned wolves nearby, one of them a ghost, gives 3.
     */
    private static int getLivingPackCount(Player player) {
        int count = 0;
        // Outside a ServerLevel no entities are scanned and the count stays 0.
        if (player.level() instanceof ServerLevel sl) {
            for (Wolf w : sl.getEntitiesOfClass(Wolf.class, player.getBoundingBox().inflate(64.0))) {
                if (w.isTame() && player.equals(w.getOwner())) {
                    // A wolf without the capability maps to false, so it is never counted as
                    // living.
                    if (w.getCapability(ModCapabilities.WOLF_DATA_CAPABILITY).map(wd -> !wd.isGhost).orElse(false)) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Lays out the management screen: 0 saddle, 2 scent, 4 info head, 8 rename, 11/13/15 stat
     * buttons, 19 sit toggle, 21 satchel, 23 combat mode. It runs on open and again after each
     * change, so every slot whose content can change is rewritten. Slots 0 and 2 are set to EMPTY
     * when their feature is unavailable, which clears an old button after a change.
     */
    public static void fillWolfContainer(SimpleContainer container, Wolf wolf, WolfData data, Player player) {
        // The saddle slot exists only for a starter wolf at level 20 or more; the rest of the code
        // uses the same two conditions before touching isSaddled.
        if (data.isStarter && data.level >= 20) {
            if (data.isSaddled) container.setItem(0, createGuiItem(Items.SADDLE, "§6Alpha's Saddle", "§eClick to unequip"));
            else container.setItem(0, createGuiItem(Items.GRAY_STAINED_GLASS_PANE, "§7Empty Saddle Slot", "§eShift-Click a Saddle from your", "§einventory to equip it"));
        } else { container.setItem(0, ItemStack.EMPTY); }

        ItemStack info = getWolfHeadItem();
        info.set(DataComponents.CUSTOM_NAME, Component.literal("§6§l" + wolf.getName().getString()));
        List<Component> loreLines = new ArrayList<>();

        // This test matches case exactly, while the ability section below ignores case.
        if ("UNAWAKENED".equals(data.archetype)) {
            loreLines.add(Component.literal("§7Rank: §b" + data.getWolfRank()));
            if (data.level < 10) loreLines.add(Component.literal("§eGoal: Reach Beta (Lvl 10) to Ascend"));
        } else {
            loreLines.add(Component.literal("§7Archetype: §b" + data.archetype));
        }

        // "(MAX)" appears once the level reaches or passes getMaxLevel().
        loreLines.add(Component.literal("§7Level: §a" + data.level + (data.level >= data.getMaxLevel() ? " (MAX)" : "")));
        // The displayed requirement is 50 plus 25 per level; level 4 shows 150. At max level,
        // "MAX" replaces the number.
        int reqXp = 50 + (data.level * 25);
        loreLines.add(Component.literal("§7EXP: §e" + data.xp + " / " + (data.level >= data.getMaxLevel() ? "MAX" : reqXp)));
        loreLines.add(Component.literal("§7Available Points: §d" + data.skillPoints));
        loreLines.add(Component.literal("§8--------------------"));
        loreLines.add(Component.literal("§6Active Abilities:"));

        // The starter check comes first, so a starter wolf lists only starter abilities, whatever
        // its archetype field holds.
        if (data.isStarter) {
            loreLines.add(Component.literal("§7• Soul Bound: Immortal (Ghost State)"));
            loreLines.add(Component.literal("§7• Canine Satchel: Storage grows with pack"));
            loreLines.add(Component.literal("§7• Symbiosis: Gains SP when pack levels up"));
            if (data.level >= 20) {
                loreLines.add(Component.literal("§d• Mount: Right-click with empty hand to ride"));
                loreLines.add(Component.literal("§d• Devour: Kills heal 30% Max HP"));
            }
        } else if ("SHADOWFANG".equalsIgnoreCase(data.archetype)) {
            loreLines.add(Component.literal("§7• Shadow Strike: Wither bleed on hit"));
            loreLines.add(Component.literal("§7• Nocturnal: Infinite shared night vision"));
            if (data.level >= 20) loreLines.add(Component.literal("§d• Shadow Step: Teleport execute under 15% HP"));
        } else if ("SHAMAN".equalsIgnoreCase(data.archetype)) {
            loreLines.add(Component.literal("§7• Healing Pulse: Restores HP to owner & pack"));
            if (data.level >= 20) loreLines.add(Component.literal("§d• Spirit Ward: Totem sacrifice on fatal damage"));
        } else if ("BLOODHOUND".equalsIgnoreCase(data.archetype)) {
            loreLines.add(Component.literal("§7• Auto-Loot: Vacuums ground items directly"));
            if (data.level >= 20) {
                loreLines.add(Component.literal("§d• Predator Mark: Glowing aura on monsters"));
                loreLines.add(Component.literal("§d• Smart Ore Sonar: Leads you to highest value ores"));
                loreLines.add(Component.literal("§d• Custom Scent: Tracks any block given in GUI"));
            }
        }

        info.set(DataComponents.LORE, new ItemLore(loreLines));
        container.setItem(4, info);

        // The scent slot appears only for a level 20+ Bloodhound. It shows either the stored block
        // or a pane asking for one.
        if ("BLOODHOUND".equalsIgnoreCase(data.archetype) && data.level >= 20) {
            if (!data.scentTarget.isEmpty()) {
                Item scentItem = BuiltInRegistries.ITEM.get(ResourceLocation.parse(data.scentTarget));
                container.setItem(2, createGuiItem(scentItem, "§6Target Scent", "§eShift-Click to retrieve this block"));
            } else {
                container.setItem(2, createGuiItem(Items.GRAY_STAINED_GLASS_PANE, "§7Empty Scent Slot", "§eShift-Click a Block from your", "§einventory to track its scent"));
            }
        } else {
            container.setItem(2, ItemStack.EMPTY);
        }

        // The rename, stat and behavior buttons are rewritten on every fill, so their "Current"
        // values and toggle labels follow the data.
        container.setItem(8, createGuiItem(Items.NAME_TAG, "§eRename Wolf", "§7Click to rename this wolf via chat"));
        container.setItem(11, createGuiItem(Items.RED_DYE, "§c+1 Vitality (Health)", "§7Current: §f" + data.vitality, "§eClick to allocate 1 Skill Point"));
        container.setItem(13, createGuiItem(Items.IRON_SWORD, "§4+1 Ferocity (Attack)", "§7Current: §f" + data.ferocity, "§eClick to allocate 1 Skill Point"));
        container.setItem(15, createGuiItem(Items.SUGAR, "§b+1 Swiftness (Speed)", "§7Current: §f" + data.swiftness, "§eClick to allocate 1 Skill Point"));

        container.setItem(19, createGuiItem(wolf.isInSittingPose() ? Items.STRING : Items.LEAD, "§bBehavior: " + (wolf.isInSittingPose() ? "Sitting" : "Following"), "§7Click to toggle Sit/Stand"));
        container.setItem(23, createGuiItem(data.isBerserk ? Items.BLAZE_POWDER : Items.IRON_CHESTPLATE, "§cCombat Mode: " + (data.isBerserk ? "Berserk (Hunting)" : "Protect (Defending)"), "§7Click to toggle aggressive hunt mode"));

        if (data.isStarter) {
            int livingPack = getLivingPackCount(player);
            // Capacity is 9 slots plus 3 per living wolf, clamped to 9–54. Example: 0 wolves gives
            // 9, 5 gives 24, and 15 or more gives 54. openSatchel uses the same formula, so this
            // label matches the satchel that opens.
            int activeSlots = Math.min(54, Math.max(9, 9 + (livingPack * 3)));
            container.setItem(21, createGuiItem(Items.CHEST, "§6Canine Satchel", "§7Pack Size: §f" + livingPack + " Wolves", "§7Capacity: §a" + activeSlots + " / 54 Slots", "§eClick to open storage"));
        }
    }

    /**
     * Opens nothing if the wolf lacks the capability. The same container object is captured by the
     * menu, so later refreshes through getContainer edit what the player sees.
     */
    public static void openWolfMenu(Player player, Wolf wolf) {
        wolf.getCapability(ModCapabilities.WOLF_DATA_CAPABILITY).ifPresent(data -> {
            // 27 slots matches the three-row GENERIC_9x3 menu built in WolfMenu.
            SimpleContainer container = new SimpleContainer(27);
            fillWolfContainer(container, wolf, data, player);
            SimpleMenuProvider provider = new SimpleMenuProvider((id, playerInv, p) -> new WolfMenu(id, playerInv, container, wolf), Component.literal("Wolf Management: " + wolf.getName().getString()));
            player.openMenu(provider);
        });
    }

    /**
     * Locks any archetype already held by an owned tamed wolf within 100 blocks, the target wolf
     * included. The flags are fixed when the menu opens and do not change while it stays open.
     */
    public static void openArchetypeSelector(Player player, Wolf wolf) {
        SimpleContainer container = new SimpleContainer(27);
        boolean tempShadow = false; boolean tempShaman = false; boolean tempBlood = false;

        if (player.level() instanceof ServerLevel sl) {
            for (Wolf w : sl.getEntitiesOfClass(Wolf.class, player.getBoundingBox().inflate(100.0))) {
                if (w.isTame() && player.equals(w.getOwner())) {
                    WolfData d = w.getCapability(ModCapabilities.WOLF_DATA_CAPABILITY).orElse(null);
                    if (d != null) {
                        if ("SHADOWFANG".equals(d.archetype)) tempShadow = true;
                        if ("SHAMAN".equals(d.archetype)) tempShaman = true;
                        if ("BLOODHOUND".equals(d.archetype)) tempBlood = true;
                    }
                }
            }
        }

        // The lambda below needs effectively final copies of the flags set in the loop.
        final boolean hasShadow = tempShadow; final boolean hasShaman = tempShaman; final boolean hasBlood = tempBlood;

        // The lock text is only a label; ArchetypeMenu.clicked enforces the lock with the same
        // flags.
        container.setItem(11, createGuiItem(Items.IRON_SWORD, "§bThe Shadowfang", "§7Role: Fast Assassin", "§c+ Bleed Debuff & Night Vision", "§5+ Max Lvl 20: Shadow Step Execute", "", hasShadow ? "§c⚠ ALREADY IN PACK (LOCKED)" : "§a✅ AVAILABLE TO AWAKEN"));
        container.setItem(13, createGuiItem(Items.TOTEM_OF_UNDYING, "§aSpirit Shaman", "§7Role: Pack Support", "§e+ Periodic Healing Pulses", "§5+ Max Lvl 20: Player Resurrection", "", hasShaman ? "§c⚠ ALREADY IN PACK (LOCKED)" : "§a✅ AVAILABLE TO AWAKEN"));
        container.setItem(15, createGuiItem(Items.RECOVERY_COMPASS, "§eBloodhound", "§7Role: Scout & Utility", "§a+ Auto-Loot Drop Vacuum", "§5+ Max Lvl 20: Smart Ore Sonar", "", hasBlood ? "§c⚠ ALREADY IN PACK (LOCKED)" : "§a✅ AVAILABLE TO AWAKEN"));

        SimpleMenuProvider provider = new SimpleMenuProvider((id, playerInv, p) -> new ArchetypeMenu(id, playerInv, container, wolf, hasShadow, hasShaman, hasBlood), Component.literal("Awaken Archetype"));
        player.openMenu(provider);
    }

    public static void openSatchel(Player player, Wolf alpha) {
        alpha.getCapability(ModCapabilities.WOLF_DATA_CAPABILITY).ifPresent(data -> {
            int livingPack = getLivingPackCount(player);
            int activeSlots = Math.min(54, Math.max(9, 9 + (livingPack * 3)));
            // Always returns a 54-slot container. It is empty when the data is null, empty or
            // unreadable.
            SimpleContainer container = deserializeInventory(data.satchelData, player.level().registryAccess());
            // Slots beyond the current capacity are shown as barriers; their stored items are put
            // back on close
            ItemStack barrier = createGuiItem(Items.BARRIER, "§cLocked Slot", "§7Tame more wolves to re-unlock this slot!");
            // One barrier stack object fills every locked slot; SatchelMenu.clicked ignores clicks
            // on those slots.
            for (int i = activeSlots; i < 54; i++) container.setItem(i, barrier);

            SimpleMenuProvider provider = new SimpleMenuProvider((id, playerInv, p) -> new SatchelMenu(id, playerInv, container, alpha, activeSlots), Component.literal("Canine Satchel (" + activeSlots + " Slots)"));
            player.openMenu(provider);
        });
    }

    /**
     * Copies exactly 54 slots into a list, saves them with ContainerHelper and compresses the tag.
     * Any exception returns an empty array, which deserializeInventory reads back as an empty
     * satchel.
     */
    private static byte[] serializeInventory(SimpleContainer container, net.minecraft.core.RegistryAccess registries) {
        try {
            CompoundTag tag = new CompoundTag();
            NonNullList<ItemStack> list = NonNullList.withSize(54, ItemStack.EMPTY);
            for (int i=0; i<54; i++) list.set(i, container.getItem(i));
            ContainerHelper.saveAllItems(tag, list, registries);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            net.minecraft.nbt.NbtIo.writeCompressed(tag, bos);
            return bos.toByteArray();
        } catch (Exception e) { return new byte[0]; }
    }

    /**
     * Reverses serializeInventory.
     */
    private static SimpleContainer deserializeInventory(byte[] data, net.minecraft.core.RegistryAccess registries) {
        SimpleContainer container = new SimpleContainer(54);
        if (data == null || data.length == 0) return container;
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            // The accounter sets no size limit on the tag being read.
            CompoundTag tag = net.minecraft.nbt.NbtIo.readCompressed(bis, net.minecraft.nbt.NbtAccounter.unlimitedHeap());
            NonNullList<ItemStack> list = NonNullList.withSize(54, ItemStack.EMPTY);
            // Each saved entry goes back to its recorded slot index; indices not present in the
            // tag stay empty.
            ContainerHelper.loadAllItems(tag, list, registries);
            for (int i=0; i<54; i++) container.setItem(i, list.get(i));
        } catch (Exception ignored) {}
        return container;
    }

    /**
     * Shows the stat screen and turns top-slot clicks into actions instead of item moves.
     */
    public static class WolfMenu extends ChestMenu {
        private final Wolf wolf;
        public WolfMenu(int id, Inventory inv, SimpleContainer container, Wolf wolf) {
            // With 3 rows, menu slots 0–26 are the wolf screen and 27 upward are the player's
            // inventory.
            super(MenuType.GENERIC_9x3, id, inv, container, 3);
            this.wolf = wolf;
        }

        @Override
        public void clicked(int slotId, int button, net.minecraft.world.inventory.ClickType clickType, Player player) {
            // Top-slot clicks never reach super.clicked, so display stacks cannot be picked up.
            // Each click is read only as a button press.
            if (slotId >= 0 && slotId < 27) {
                wolf.getCapability(ModCapabilities.WOLF_DATA_CAPABILITY).ifPresent(data -> {
                    boolean needsRefresh = false;

                    // The saddle is returned only if Inventory.add accepts it. When the inventory
                    // is full, isSaddled stays true and only a message is shown.
                    if (slotId == 0 && data.isStarter && data.level >= 20 && data.isSaddled) {
                        if (player.getInventory().add(new ItemStack(Items.SADDLE))) {
                            data.isSaddled = false;
                            player.level().playSound(null, player.blockPosition(), net.minecraft.sounds.SoundEvents.HORSE_SADDLE, net.minecraft.sounds.SoundSource.PLAYERS, 0.5F, 1.0F);
                            needsRefresh = true;
                        } else player.displayClientMessage(Component.literal("§cYour inventory is full!"), true);

                    } else if (slotId == 8) {
                        // The menu is closed so the player can type in chat. No refresh is
                        // requested because nothing is left to redraw.
                        player.closeContainer();
                        ModEvents.pendingRenames.put(player.getUUID(), wolf.getUUID());
                        player.displayClientMessage(Component.literal("§e📝 Type your wolf's new name in chat, or type 'cancel'."), false);

                    } else if (slotId == 19) {
                        // setOrderedToSit reads the pose just set, so the order matches the new
                        // pose.
                        wolf.setInSittingPose(!wolf.isInSittingPose());
                        wolf.setOrderedToSit(wolf.isInSittingPose());
                        needsRefresh = true;
                    } else if (slotId == 23) {
                        // Clearing the target keeps the wolf from going on with a fight picked
                        // under the previous mode.
                        data.isBerserk = !data.isBerserk;
                        wolf.setTarget(null);
                        needsRefresh = true;
                    } else if (slotId == 21 && data.isStarter) {
                        // For a non-starter wolf, slot 21 falls through to the skill-point branch,
                        // which ignores it.
                        ModUIManager.openSatchel(player, wolf);
                    } else if (data.skillPoints > 0) {
                        if (slotId == 11) { data.vitality++; data.skillPoints--; data.applyStats(wolf); needsRefresh = true; }
                        if (slotId == 13) { data.ferocity++; data.skillPoints--; data.applyStats(wolf); needsRefresh = true; }
                        if (slotId == 15) { data.swiftness++; data.skillPoints--; data.applyStats(wolf); needsRefresh = true; }
                    }

                    // This is a separate if, not part of the chain above. It acts only on a
                    // shift-click of slot 2 while a scent is stored.
                    if (slotId == 2 && clickType == net.minecraft.world.inventory.ClickType.QUICK_MOVE && "BLOODHOUND".equals(data.archetype) && data.level >= 20 && !data.scentTarget.isEmpty()) {
                        Item oldScent = BuiltInRegistries.ITEM.get(ResourceLocation.parse(data.scentTarget));
                        // An unknown key resolves to air in the item registry, so in that case
                        // nothing is handed back. The scent is kept if the block does not fit in
                        // the player inventory.
                        if (oldScent == Items.AIR || player.getInventory().add(new ItemStack(oldScent))) {
                            // Clearing the scent also stands the wolf up and removes its glowing
                            // effect.
                            data.scentTarget = ""; wolf.setInSittingPose(false); wolf.removeEffect(MobEffects.GLOWING);
                            player.level().playSound(null, player.blockPosition(), net.minecraft.sounds.SoundEvents.ARMOR_EQUIP_LEATHER.value(), net.minecraft.sounds.SoundSource.PLAYERS, 1.0F, 1.0F);
                            needsRefresh = true;
                        } else player.displayClientMessage(Component.literal("§cYour inventory is full!"), true);
                    }

                    // The cast holds because every WolfMenu is built from a SimpleContainer.
                    if (needsRefresh) fillWolfContainer((SimpleContainer) this.getContainer(), wolf, data, player);
                });
                // Resends every slot even when nothing changed, so any item move the client
                // predicted for the click is replaced by server state.
                if (player instanceof ServerPlayer sp) sp.containerMenu.sendAllDataToRemote();
                return;
            }

            // Shift-clicks in the player inventory are caught so nothing moves into the display
            // container. Saddles and block items are used one at a time, and any other item is
            // left alone. Plain clicks there still go to super.clicked.
            if (clickType == net.minecraft.world.inventory.ClickType.QUICK_MOVE && slotId >= 27) {
                Slot clickedSlot = this.slots.get(slotId);
                if (clickedSlot != null && clickedSlot.hasItem()) {
                    ItemStack stack = clickedSlot.getItem();
                    if (stack.is(Items.SADDLE)) {
                        wolf.getCapability(ModCapabilities.WOLF_DATA_CAPABILITY).ifPresent(data -> {
                            if (data.isStarter && data.level >= 20 && !data.isSaddled) {
                                // Shrinking the slot's own stack takes the saddle straight out of
                                // the player's inventory.
                                data.isSaddled = true; stack.shrink(1);
                                player.level().playSound(null, player.blockPosition(), net.minecraft.sounds.SoundEvents.HORSE_SADDLE, net.minecraft.sounds.SoundSource.PLAYERS, 0.5F, 1.0F);
                                fillWolfContainer((SimpleContainer) this.getContainer(), wolf, data, player);
                            }
                        });
                    } else if (stack.getItem() instanceof net.minecraft.world.item.BlockItem) {
                        wolf.getCapability(ModCapabilities.WOLF_DATA_CAPABILITY).ifPresent(data -> {
                            if ("BLOODHOUND".equals(data.archetype) && data.level >= 20 && data.scentTarget.isEmpty()) {
                                // The registry key is stored as text; fillWolfContainer and the
                                // slot 2 branch parse it back into an item.
                                data.scentTarget = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
                                stack.shrink(1);
                                player.level().playSound(null, player.blockPosition(), net.minecraft.sounds.SoundEvents.WOLF_AMBIENT, net.minecraft.sounds.SoundSource.PLAYERS, 1.0F, 1.0F);
                                fillWolfContainer((SimpleContainer) this.getContainer(), wolf, data, player);
                            }
                        });
                    }
                }
                if (player instanceof ServerPlayer sp) sp.containerMenu.sendAllDataToRemote();
                return;
            }
            super.clicked(slotId, button, clickType, player);
        }
    }

    /**
     * Picks an archetype for the wolf; the lock flags come from openArchetypeSelector.
     */
    public static class ArchetypeMenu extends ChestMenu {
        private final Wolf wolf; private final boolean hasShadow; private final boolean hasShaman; private final boolean hasBlood;
        public ArchetypeMenu(int id, Inventory inv, SimpleContainer container, Wolf wolf, boolean hasShadow, boolean hasShaman, boolean hasBlood) {
            super(MenuType.GENERIC_9x3, id, inv, container, 3);
            this.wolf = wolf; this.hasShadow = hasShadow; this.hasShaman = hasShaman; this.hasBlood = hasBlood;
        }
        @Override
        public void clicked(int slotId, int button, net.minecraft.world.inventory.ClickType clickType, Player player) {
            // A top-slot click awakens only when it hits one of the three archetype slots and that
            // archetype is not locked. Every other top slot does nothing except resync.
            if (slotId >= 0 && slotId < 27) {
                wolf.getCapability(ModCapabilities.WOLF_DATA_CAPABILITY).ifPresent(data -> {
                    if (slotId == 11 && !hasShadow) assign(player, data, "SHADOWFANG");
                    if (slotId == 13 && !hasShaman) assign(player, data, "SHAMAN");
                    if (slotId == 15 && !hasBlood) assign(player, data, "BLOODHOUND");
                });
                if (player instanceof ServerPlayer sp) sp.containerMenu.sendAllDataToRemote();
                return;
            }
            // A shift-click in the player inventory would move the stack into the temporary GUI.
            if (clickType != net.minecraft.world.inventory.ClickType.QUICK_MOVE) super.clicked(slotId, button, clickType, player);
        }
        /**
         * The archetype is set before applyStats, so recalculated stats already see it. Closing
         * the menu means only one pick can happen per opening.
         */
        private void assign(Player player, WolfData data, String archetype) {
            data.archetype = archetype; data.applyStats(wolf); player.closeContainer();
            player.displayClientMessage(Component.literal("§a⚡ " + wolf.getName().getString() + " has ascended as a " + archetype + "!"), false);
            player.level().playSound(null, player.blockPosition(), net.minecraft.sounds.SoundEvents.TOTEM_USE, net.minecraft.sounds.SoundSource.PLAYERS, 0.7F, 1.2F);
        }
    }

    /**
     * A real storage chest whose usable size, activeSlots, is fixed when the menu is built.
     */
    public static class SatchelMenu extends ChestMenu {
        private final Wolf alpha; private final int activeSlots;
        public SatchelMenu(int id, Inventory inv, SimpleContainer container, Wolf alpha, int activeSlots) {
            // Six rows give 54 satchel slots before the player's inventory slots.
            super(MenuType.GENERIC_9x6, id, inv, container, 6);
            this.alpha = alpha; this.activeSlots = activeSlots;
        }
        @Override
        public void clicked(int slotId, int button, net.minecraft.world.inventory.ClickType clickType, Player player) {
            // Clicks on locked barrier slots do nothing and only resync. Active slots and the
            // player inventory behave like a normal chest.
            if (slotId >= activeSlots && slotId < 54) {
                if (player instanceof ServerPlayer sp) sp.containerMenu.sendAllDataToRemote();
                return;
            }
            super.clicked(slotId, button, clickType, player);
        }
        @Override
        public void removed(Player player) {
            // Runs for every close, including a close that opens another menu.
            super.removed(player);
            alpha.getCapability(ModCapabilities.WOLF_DATA_CAPABILITY).ifPresent(data -> {
                SimpleContainer container = (SimpleContainer) this.getContainer();
                // Puts the stored items back into the locked slots before saving, so the barrier
                // icons are never written into satchelData and items there are kept.
                SimpleContainer stored = deserializeInventory(data.satchelData, player.level().registryAccess());
                // Copying from the last saved bytes replaces the barrier stacks, so items stored
                // beyond the current capacity survive a smaller pack.
                for (int i=activeSlots; i<54; i++) container.setItem(i, stored.getItem(i));
                // This is the only place satchel changes are persisted, so edits reach satchelData
                // only when the menu is removed.
                data.satchelData = serializeInventory(container, player.level().registryAccess());
            });
        }
    }
}

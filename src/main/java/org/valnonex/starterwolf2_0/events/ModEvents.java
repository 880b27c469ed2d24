/*
 * Server-side Forge event handlers run a companion-wolf system whose per-wolf state (RPG flag,
 * starter flag, archetype, level, XP, ghost and berserk state) lives in the WolfData capability. A
 * first login spawns a starter wolf, taming sets up other wolves, and monster kills or XP-dropping
 * block breaks feed XP to the owner's nearby wolves. The damage handler protects wolves, turns a
 * lethal hit on a starter into a ghost state, applies socketed-gem effects, lets a Shaman save its
 * owner and adds attacker bonuses. Item and entity clicks recall wolves, toggle berserk, open
 * menus or mount the starter. Chat renames go through the shared pendingRenames map, and temporary
 * entity tags carry results out of capability lambdas.
 */
package org.valnonex.starterwolf2_0.events;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.AnvilUpdateEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.living.AnimalTameEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.valnonex.starterwolf2_0.Starterwolf2_0;
import org.valnonex.starterwolf2_0.capability.ModCapabilities;
import org.valnonex.starterwolf2_0.capability.WolfData;
import org.valnonex.starterwolf2_0.registry.ModDataComponents;

/**
 * All handlers are instance methods, so they take effect only when an instance of this class is
 * registered on the Forge event bus.
 */
public class ModEvents {

    // Storage for pending server-side chat renames (Player UUID -> Wolf UUID)
    public static final Map<UUID, UUID> pendingRenames = new HashMap<>();

    /**
     * Counts tamed wolves owned by the player near them whose capability is present and not a
     * ghost, and returns 0 on a client level. A local int cannot be changed inside the ifPresent
     * lambda, so a temporary tag marks a living wolf and is removed right after it is counted.
     * Example: three owned wolves in range, one a ghost, gives 2.
     */
    private int getLivingPackCount(Player player) {
        int count = 0;
        if (player.level() instanceof ServerLevel sl) {
            // inflate(64) grows the player's box by 64 blocks on every side, so the search covers
            // about a 129-block cube.
            for (Wolf w : sl.getEntitiesOfClass(Wolf.class, player.getBoundingBox().inflate(64.0D))) {
                if (w.isTame() && player.equals(w.getOwner())) {
                    w.getCapability(ModCapabilities.WOLF_DATA_CAPABILITY).ifPresent(data -> {
                        if (!data.isGhost) w.getTags().add("pack_counted"); // Tag the wolf if it is alive for counting
                    });
                    // A wolf without the capability never gets the tag and is not counted.
                    if (w.getTags().contains("pack_counted")) {
                        count++;
                        w.getTags().remove("pack_counted"); // Clean up temporary tag
                    }
                }
            }
        }
        return count;
    }

    @SubscribeEvent
    public void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        // Runs once per player: the has_starter_wolf flag, kept in a nested PlayerPersisted
        // compound of the player's persistent data, blocks later spawns.
        Player player = event.getEntity();
        if (player.level().isClientSide()) return;

        CompoundTag playerData = player.getPersistentData();
        // A missing compound starts empty. It is attached only by the put after a successful
        // spawn.
        CompoundTag persisted = playerData.contains("PlayerPersisted")
                ? playerData.getCompound("PlayerPersisted")
                : new CompoundTag();

        if (!persisted.getBoolean("has_starter_wolf")) {
            // The client-side return above means the level here is a ServerLevel.
            ServerLevel sl = (ServerLevel) player.level();
            Wolf alpha = EntityType.WOLF.create(sl);
            if (alpha != null) {
                alpha.setPos(player.getX(), player.getY(), player.getZ());
                alpha.tame(player);
                alpha.setTarget(null); // Clear potential vanilla angry traits
                alpha.setCustomName(Component.literal("§6" + player.getName().getString() + "'s Alpha Wolf"));
                alpha.setCustomNameVisible(true);

                // The capability is filled in before the wolf is added to the world. If the
                // capability is absent, the wolf still spawns as a plain tamed wolf and the flag
                // is still set.
                alpha.getCapability(ModCapabilities.WOLF_DATA_CAPABILITY).ifPresent(data -> {
                    data.isStarter = true;
                    data.isRpg = true;
                    data.archetype = "ALPHA";
                    data.level = 1;
                    data.xp = 0;
                    data.skillPoints = 0;
                    data.applyStats(alpha);
                });

                sl.addFreshEntity(alpha);
                player.displayClientMessage(Component.literal("§a✨ Your immortal Starter Alpha Wolf has bound to your soul!"), false);

                // The flag is written only inside the null check, so a failed create leaves it
                // unset and the next login tries again.
                persisted.putBoolean("has_starter_wolf", true);
                playerData.put("PlayerPersisted", persisted);
            }
        }
    }

    @SubscribeEvent
    public void onTame(AnimalTameEvent event) {
        // Only wolves tamed by a player are handled.
        if (!(event.getAnimal() instanceof Wolf wolf)) return;
        if (!(event.getTamer() instanceof Player player)) return;

        wolf.getCapability(ModCapabilities.WOLF_DATA_CAPABILITY).ifPresent(data -> {
            // The isRpg guard keeps an already set-up wolf, such as the starter, from being reset
            // to an unawakened pup.
            if (!data.isRpg) {
                data.isRpg = true;
                data.isStarter = false;
                data.archetype = "UNAWAKENED";
                data.level = 1;
                data.xp = 0;
                data.skillPoints = 0;
                data.applyStats(wolf);
                player.displayClientMessage(Component.literal("§e🐾 You tamed a wild Pup! Raise it to Beta (Level 10) to awaken its true power."), false);
            }
        });
    }

    /**
     * LOWEST priority makes this listener run after the others. Cancelling keeps the rename text
     * out of public chat.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onPlayerChat(ServerChatEvent event) {
        Player player = event.getPlayer();
        if (pendingRenames.containsKey(player.getUUID())) {
            event.setCanceled(true); // Prevent message from displaying publicly in chat
            // The entry is removed before any check, so a wolf that is missing, unloaded or not
            // owned drops the request without a message.
            UUID wolfId = pendingRenames.remove(player.getUUID());
            String message = event.getRawText();

            // Matching ignores case, so "Cancel" or "CANCEL" also ends the rename.
            if (message.equalsIgnoreCase("cancel")) {
                player.displayClientMessage(Component.literal("§cRenaming cancelled."), false);
                return;
            }

            if (player.level() instanceof ServerLevel sl) {
                // The lookup searches only the player's current level, so a wolf in another
                // dimension is not found.
                Entity e = sl.getEntity(wolfId);
                if (e instanceof Wolf wolf && wolf.isTame() && player.equals(wolf.getOwner())) {
                    // The raw message becomes the name with a gold colour prefix added.
                    wolf.setCustomName(Component.literal("§6" + message));
                    player.displayClientMessage(Component.literal("§a✅ Wolf successfully renamed to " + message + "!"), false);
                    player.playNotifySound(SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.5f, 2.0f);
                }
            }
        }
    }

    @SubscribeEvent
    public void onAnvilUpdate(AnvilUpdateEvent event) {
        // Left slot must be wolf armor and right slot one of five materials. Three materials add
        // an attribute modifier to the armor, and two set a boolean component that the damage
        // handler reads.
        ItemStack base = event.getLeft();
        ItemStack mat = event.getRight();

        if (base.isEmpty() || !base.is(Items.WOLF_ARMOR) || mat.isEmpty()) return;
        // The HAS_GEM marker allows one gem per armor piece.
        if (base.has(ModDataComponents.HAS_GEM.get())) return; // Already modified, prevent overwriting

        // The output is a copy, so the armor in the left slot is not changed before the player
        // takes the result.
        ItemStack result = base.copy();
        // Every gem uses the same modifier id. This works because each armor piece holds only one
        // gem.
        ResourceLocation modifierId = ResourceLocation.fromNamespaceAndPath(Starterwolf2_0.MODID, "gem_modifier");

        if (mat.is(Items.DIAMOND)) {
            // getOrDefault starts from EMPTY when the copy has no modifier component. The new
            // modifier is tied to the BODY slot group, so it counts only while the armor is worn
            // in the body slot.
            result.set(DataComponents.ATTRIBUTE_MODIFIERS, result.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY).withModifierAdded(Attributes.ARMOR, new AttributeModifier(modifierId, 10.0D, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.BODY));
            result.set(DataComponents.CUSTOM_NAME, Component.literal("§b✦ Socket: Pristine Diamond (+10 Armor)"));
        } else if (mat.is(Items.REDSTONE_BLOCK)) {
            result.set(DataComponents.ATTRIBUTE_MODIFIERS, result.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY).withModifierAdded(Attributes.MAX_HEALTH, new AttributeModifier(modifierId, 15.0D, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.BODY));
            result.set(DataComponents.CUSTOM_NAME, Component.literal("§c✦ Socket: Blood Ruby (+15 Max HP)"));
        } else if (mat.is(Items.GOLD_INGOT)) {
            // ADD_VALUE adds a flat 0.05 to the wearer's movement speed.
            result.set(DataComponents.ATTRIBUTE_MODIFIERS, result.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY).withModifierAdded(Attributes.MOVEMENT_SPEED, new AttributeModifier(modifierId, 0.05D, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.BODY));
            result.set(DataComponents.CUSTOM_NAME, Component.literal("§e✦ Socket: Topaz (+Speed)"));
        } else if (mat.is(Items.EMERALD)) {
            result.set(ModDataComponents.GEM_LIFESTEAL.get(), true);
            result.set(DataComponents.CUSTOM_NAME, Component.literal("§a✦ Socket: Emerald (+5% Lifesteal)"));
        } else if (mat.is(Items.AMETHYST_SHARD)) {
            result.set(ModDataComponents.GEM_RESIST.get(), true);
            result.set(DataComponents.CUSTOM_NAME, Component.literal("§5✦ Socket: Amethyst (25% Magic Resist)"));
        } else {
            // An unlisted material returns before any output is set, so this handler offers no
            // result for it.
            return;
        }

        // Reached only after a gem matched. Cost is 1 level, and material cost 1 uses one item
        // from the right slot.
        result.set(ModDataComponents.HAS_GEM.get(), true);
        event.setOutput(result);
        event.setCost(1);
        event.setMaterialCost(1);
    }

    /**
     * HIGHEST priority runs this before other listeners. Wolf victims return after their section.
     * Player victims fall through, so a wolf hitting a player still gets the attacker effects.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onEntityDamage(LivingDamageEvent event) {
        if (event.getEntity() instanceof Wolf wolf) {
            wolf.getCapability(ModCapabilities.WOLF_DATA_CAPABILITY).ifPresent(data -> {
                // Wolves that were never set up as RPG wolves skip all victim logic.
                if (!data.isRpg) return;
                if (data.isGhost) { event.setCanceled(true); return; } // Immortal ghost mode

                // Starter wolves ignore fall damage completely.
                if (data.isStarter && event.getSource().is(DamageTypes.FALL)) {
                    event.setCanceled(true);
                    return;
                }

                ItemStack armor = wolf.getBodyArmorItem();
                // With an Amethyst-socketed armor, magic, indirect magic and dragon breath damage
                // are cut by 25%, for example 8 to 6.
                if (!armor.isEmpty() && armor.has(ModDataComponents.GEM_RESIST.get())) {
                    if (event.getSource().is(DamageTypes.MAGIC) || event.getSource().is(DamageTypes.INDIRECT_MAGIC) || event.getSource().is(DamageTypes.DRAGON_BREATH)) {
                        event.setAmount(event.getAmount() * 0.75f);
                    }
                }

                // Lethality is checked after the resist cut. Example: a wolf at 5 health taking 6
                // magic damage with Amethyst takes 4.5 and survives.
                if (event.getAmount() >= wolf.getHealth()) {
                    if (data.isStarter) {
                        // Reroute lethal damage into the Ghost Penalty State
                        event.setCanceled(true);
                        // Ghost state: the hit is cancelled, berserk is cleared, and the wolf
                        // stops targeting and stops sitting.
                        data.isGhost = true;
                        data.isBerserk = false;

                        wolf.setTarget(null);
                        wolf.setInSittingPose(false);

                        data.level = Math.max(1, data.level - 1); // -1 Level Penalty!
                        data.xp = 0;
                        // Stats are reapplied before healing, so full health uses the new level's
                        // max health. At level 1 the penalty floors at 1.
                        data.applyStats(wolf);
                        wolf.setHealth(wolf.getMaxHealth());

                        // Make the wolf invisible
                        wolf.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, MobEffectInstance.INFINITE_DURATION, 0, false, false));

                        // Only an owner that is a Player gets the message and sound.
                        if (wolf.getOwner() instanceof Player owner) {
                            owner.displayClientMessage(Component.literal("§c☠ Your Alpha has fallen and become a wandering spirit! (-1 Level penalty)"), false);
                            owner.playNotifySound(SoundEvents.WITHER_SPAWN, SoundSource.PLAYERS, 0.7f, 0.5f);
                        }
                    } else {
                        // Permanent regular death
                        if (wolf.getOwner() instanceof Player owner) {
                            // The event is not cancelled here, so the lethal hit goes through.
                            owner.displayClientMessage(Component.literal("§4☠ " + wolf.getName().getString() + " has fallen permanently in battle!"), false);
                        }
                    }
                }
            });
            return;
        }
        // Spirit Shaman revive logic when owner receives a fatal hit
        else if (event.getEntity() instanceof Player player) {
            // A fatal hit on a player looks for an owned, non-ghost SHAMAN of level 20 or more
            // within 15 blocks. A match restores the player to half max health (20 gives 10) and
            // grants Regeneration III for 200 ticks, Absorption III for 100 ticks and Fire
            // Resistance for 800 ticks.
            if (event.getAmount() >= player.getHealth()) {
                if (player.level() instanceof ServerLevel sl) {
                    for (Wolf w : sl.getEntitiesOfClass(Wolf.class, player.getBoundingBox().inflate(15.0D))) {
                        if (w.isTame() && player.equals(w.getOwner())) {
                            w.getCapability(ModCapabilities.WOLF_DATA_CAPABILITY).ifPresent(data -> {
                                if ("SHAMAN".equals(data.archetype) && data.level >= 20 && !data.isGhost) {
                                    event.setCanceled(true);
                                    player.setHealth((float) (player.getMaxHealth() * 0.50D));
                                    player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 200, 2));
                                    player.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 100, 2));
                                    player.addEffect(new MobEffectInstance(MobEffects.FIRE_RESISTANCE, 800, 0));

                                    sl.playSound(null, player.blockPosition(), SoundEvents.TOTEM_USE, SoundSource.PLAYERS, 1.0f, 1.0f);
                                    sl.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, player.getX(), player.getY() + 1.0D, player.getZ(), 100, 0.5D, 1.0D, 0.5D, 0.1D);

                                    w.setHealth(1.0f); // Shaman drops to 1 HP to perform the miracle!
                                    player.displayClientMessage(Component.literal("§a✨ Your Spirit Shaman sacrificed its energy to save your life!"), false);
                                    // The tag lets the loop outside the lambda see that this wolf
                                    // used its save.
                                    w.getTags().add("shaman_sacrificed");
                                }
                            });
                            // Breaking after the first save means one Shaman spends its health per
                            // fatal hit.
                            if (w.getTags().contains("shaman_sacrificed")) {
                                w.getTags().remove("shaman_sacrificed");
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Deal Damage: Execution, Synergy, Lifesteal
        if (event.getSource().getEntity() instanceof Wolf wolf) {
            // Applies to any wolf whose capability is present, RPG or not. A ghost's attacks are
            // cancelled before any bonus.
            wolf.getCapability(ModCapabilities.WOLF_DATA_CAPABILITY).ifPresent(data -> {
                if (data.isGhost) { event.setCanceled(true); return; } // Ghosts cannot attack

                ItemStack armor = wolf.getBodyArmorItem();
                // Lifesteal heals 5% of the amount as it stands now, before the Shadowfang and
                // pack changes. A 10-damage bite heals 0.5.
                if (!armor.isEmpty() && armor.has(ModDataComponents.GEM_LIFESTEAL.get())) {
                    wolf.heal(event.getAmount() * 0.05f);
                }

                if ("SHADOWFANG".equals(data.archetype)) {
                    LivingEntity target = event.getEntity();
                    if (target instanceof LivingEntity lTarget) {
                        // Every Shadowfang hit applies Wither II for 60 ticks.
                        lTarget.addEffect(new MobEffectInstance(MobEffects.WITHER, 60, 1));
                        if (data.level >= 20) {
                            // The reversed, normalised look vector puts the wolf 1.5 blocks behind
                            // where the target faces. Example: a target looking along +X sends the
                            // wolf to x - 1.5. The wolf keeps the target's Y.
                            Vec3 look = lTarget.getLookAngle().normalize().scale(-1.5D);
                            wolf.teleportTo(lTarget.getX() + look.x, lTarget.getY(), lTarget.getZ() + look.z);
                            if (wolf.level() instanceof ServerLevel sl) {
                                sl.sendParticles(ParticleTypes.LARGE_SMOKE, wolf.getX(), wolf.getY(), wolf.getZ(), 15, 0.2D, 0.2D, 0.2D, 0.05D);
                            }
                            double execThreshold = 0.15D;
                            // Execution: a target at or below 15% of max health, such as 6 of 40,
                            // has the damage raised to its health plus 100.
                            if (lTarget.getHealth() <= lTarget.getMaxHealth() * execThreshold) {
                                event.setAmount(lTarget.getHealth() + 100.0f);
                                if (wolf.level() instanceof ServerLevel sl) {
                                    sl.sendParticles(ParticleTypes.SOUL, lTarget.getX(), lTarget.getY(), lTarget.getZ(), 20, 0.5D, 0.5D, 0.5D, 0.1D);
                                }
                            }
                        }
                    }
                }

                if (wolf.getOwner() instanceof Player owner) {
                    // The pack bonus counts living owned wolves within 64 blocks of the owner,
                    // which can include the attacker. It is added after any execution. Three
                    // wolves add 2.25, and one adds nothing.
                    int packCount = getLivingPackCount(owner);
                    if (packCount > 1) {
                        event.setAmount(event.getAmount() + (packCount * 0.75f));
                    }
                }
            });
        }
    }

    @SubscribeEvent
    public void onKill(LivingDeathEvent event) {
        // A kill counts when the killer is a player or a wolf owned by a player, and only when the
        // victim is a Monster.
        LivingEntity victim = event.getEntity();
        Player packOwner = null;
        Wolf killerWolf = null;

        if (event.getSource().getEntity() instanceof Player p) {
            packOwner = p;
        } else if (event.getSource().getEntity() instanceof Wolf w && w.getOwner() instanceof Player p) {
            packOwner = p;
            killerWolf = w;
        }

        if (packOwner != null && victim instanceof Monster) {
            // XP is 1.5 times max health, cut to an int, with a minimum of 5. A 20-health victim
            // gives 30, and a 2-health victim gives 3, raised to 5.
            int xpReward = Math.max(5, (int)(victim.getMaxHealth() * 1.5D));

            if (killerWolf != null) {
                // The lambda needs an effectively final reference, so the wolf is copied into one.
                Wolf finalKiller = killerWolf;
                killerWolf.getCapability(ModCapabilities.WOLF_DATA_CAPABILITY).ifPresent(data -> {
                    // A berserk starter of level 20 or more heals 30% of its max health on each
                    // monster kill.
                    if (data.isStarter && data.isBerserk && data.level >= 20) {
                        finalKiller.heal(finalKiller.getMaxHealth() * 0.30f);
                        finalKiller.playSound(SoundEvents.GENERIC_EAT, 1.0f, 1.0f);
                        if (finalKiller.level() instanceof ServerLevel sl) {
                            sl.sendParticles(ParticleTypes.HEART, finalKiller.getX(), finalKiller.getY() + 1.0D, finalKiller.getZ(), 5, 0.2D, 0.2D, 0.2D, 0.0D);
                        }
                    }
                });
            }

            if (packOwner.level() instanceof ServerLevel sl) {
                // Every owned tamed wolf with the capability within 32 blocks of the owner gets
                // the full reward, including the killer and any ghost.
                for (Wolf w : sl.getEntitiesOfClass(Wolf.class, packOwner.getBoundingBox().inflate(32.0D))) {
                    if (w.isTame() && packOwner.equals(w.getOwner())) {
                        w.getCapability(ModCapabilities.WOLF_DATA_CAPABILITY).ifPresent(data -> data.addXP(w, xpReward));
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        // Only blocks that drop XP trigger sharing. Owned wolves within 12 blocks each get double
        // that XP.
        int exp = event.getExpToDrop();
        if (exp > 0) {
            Player player = event.getPlayer();
            if (player.level() instanceof ServerLevel sl) {
                for (Wolf w : sl.getEntitiesOfClass(Wolf.class, player.getBoundingBox().inflate(12.0D))) {
                    if (w.isTame() && player.equals(w.getOwner())) {
                        w.getCapability(ModCapabilities.WOLF_DATA_CAPABILITY).ifPresent(data -> data.addXP(w, exp * 2));
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        ItemStack item = event.getItemStack();

        // Sneaking right-click with a bone recalls wolves. The event is cancelled on both sides so
        // the bone use goes no further, while the work below runs only on the server.
        if (item.is(Items.BONE) && player.isShiftKeyDown()) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);

            if (player.level().isClientSide()) return;

            boolean found = false;
            ServerLevel sl = (ServerLevel) player.level();

            // The search covers every loaded entity in the player's current level, with no
            // distance limit.
            for (Entity e : sl.getAllEntities()) {
                if (e instanceof Wolf w && w.isTame() && player.equals(w.getOwner())) {
                    w.getCapability(ModCapabilities.WOLF_DATA_CAPABILITY).ifPresent(data -> {
                        if (data.isStarter) {
                            // A ghost starter is revived: invisibility is removed, health is full
                            // and it is brought to the player. A living starter is only
                            // teleported. Both stand up and drop their target.
                            if (data.isGhost) {
                                // Cure ghost condition!
                                data.isGhost = false;
                                w.removeEffect(MobEffects.INVISIBILITY);
                                w.setHealth(w.getMaxHealth());
                                w.teleportTo(player.getX(), player.getY(), player.getZ());
                                sl.sendParticles(ParticleTypes.LARGE_SMOKE, w.getX(), w.getY() + 0.5D, w.getZ(), 25, 0.5D, 0.5D, 0.5D, 0.05D);
                                w.playSound(SoundEvents.WOLF_HOWL, 1.0f, 1.0f);
                                player.displayClientMessage(Component.literal("§d✨ Your Alpha has been restored to the physical realm!"), false);
                            } else {
                                w.teleportTo(player.getX(), player.getY(), player.getZ());
                                player.displayClientMessage(Component.literal("§a✨ Your Alpha rushed to your side!"), false);
                            }
                            w.setInSittingPose(false);
                            w.setOrderedToSit(false);
                            w.setTarget(null);
                            w.getTags().add("wolf_called");
                        } else {
                            // Non-starters answer only when not ghosts, and their target is left
                            // as it is.
                            if (!data.isGhost) {
                                w.teleportTo(player.getX(), player.getY(), player.getZ());
                                w.setInSittingPose(false);
                                w.setOrderedToSit(false);
                                w.getTags().add("wolf_called");
                            }
                        }
                    });

                    // The tag reports back from the lambda whether this wolf answered. Without any
                    // answering wolf, the warning below is sent.
                    if (w.getTags().contains("wolf_called")) {
                        found = true;
                        w.getTags().remove("wolf_called");
                    }
                }
            }

            if (!found) {
                player.displayClientMessage(Component.literal("§c⚠ No active wolves found bound to your soul."), false);
            }
        }
    }

    @SubscribeEvent
    public void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // Only the wolf's owner on the server side is handled, and only when the capability is
        // present.
        if (event.getLevel().isClientSide() || !(event.getTarget() instanceof Wolf wolf)) return;
        Player player = event.getEntity();
        if (!wolf.isTame() || !player.equals(wolf.getOwner())) return;

        wolf.getCapability(ModCapabilities.WOLF_DATA_CAPABILITY).ifPresent(data -> {
            ItemStack hand = player.getItemInHand(event.getHand());

            // Alpha Riding Mechanic (Empty Hand click on Level 20 Alpha)
            if (hand.isEmpty() && !player.isShiftKeyDown()) {
                // An empty, non-sneaking hand on a starter of level 20 or more mounts it if
                // saddled. The return skips the held-item checks; other wolves with an empty hand
                // fall through with the event left as it is.
                if (data.isStarter && data.level >= 20) {
                    event.setCanceled(true);
                    event.setCancellationResult(InteractionResult.SUCCESS);

                    if (data.isSaddled) {
                        player.startRiding(wolf);
                        player.displayClientMessage(Component.literal("§d♞ Alpha Mounted! Use WASD to steer and Spacebar to jump!"), true);
                    } else {
                        player.displayClientMessage(Component.literal("§c⚠ Your Alpha needs a Saddle equipped in its menu to be ridden!"), true);
                    }
                    return;
                }
            }

            // Interaction with tools
            if (hand.is(Items.STICK)) {
                event.setCanceled(true);
                // A stick opens the archetype selector for an unawakened wolf of level 10 or more,
                // and the wolf menu in all other cases.
                if ("UNAWAKENED".equals(data.archetype) && data.level >= 10) {
                    ModUIManager.openArchetypeSelector(player, wolf);
                } else {
                    ModUIManager.openWolfMenu(player, wolf);
                }
                event.setCancellationResult(InteractionResult.SUCCESS);
            } else if (hand.is(Items.BONE) && !player.isShiftKeyDown()) {
                // Toggle Berserk Mode
                event.setCanceled(true);
                // A plain bone click toggles berserk. Calming also clears the wolf's current
                // target. Other held items leave the event uncancelled.
                data.isBerserk = !data.isBerserk;
                if (data.isBerserk) {
                    player.displayClientMessage(Component.literal("§4⚔ " + wolf.getName().getString() + " has entered BERSERK MODE!"), false);
                    wolf.playSound(SoundEvents.WOLF_GROWL, 1.0f, 0.7f);
                } else {
                    player.displayClientMessage(Component.literal("§a☮ " + wolf.getName().getString() + " has calmed down."), false);
                    wolf.setTarget(null);
                }
                event.setCancellationResult(InteractionResult.SUCCESS);
            }
        });
    }
}

/*
 * Runs per-tick behaviour for tame wolves that belong to a player and whose wolf-data capability
 * marks them as RPG wolves. onWolfTick first steers a ridden level-20 starter wolf from its
 * rider's input, then, on the server only, applies ghost particles, berserk targeting, archetype
 * effects and buffs to a nearby owner. Bloodhound wolves at level 20 scan for ore and keep the
 * chosen position per wolf UUID in a shared static map, which later ticks read back and recheck.
 * Private helpers count the owner's living pack, rank ore blocks and read the rider's jump flag by
 * reflection.
 */
package org.valnonex.starterwolf2_0.events;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.valnonex.starterwolf2_0.capability.ModCapabilities;

public class WolfTickHandler {

    /**
     * Maps a wolf's UUID to the block it is currently tracking. Static, so all handler instances
     * and levels share it. In this class an entry is removed when the owner strays more than 20
     * blocks from the target or the block stops matching, so a wolf that stops ticking keeps its
     * entry.
     */
    public static final Map<UUID, BlockPos> activeScentTrails = new HashMap<>();

    /**
     * Scans a box reaching 64 blocks each way from the player and counts tame wolves owned by the
     * player whose capability is present with isGhost false. Wolves without the capability are not
     * counted, and on a client level the result is 0.
     */
    private int getLivingPackCount(Player player) {
        int count = 0;
        if (player.level() instanceof ServerLevel sl) {
            for (Wolf w : sl.getEntitiesOfClass(Wolf.class, player.getBoundingBox().inflate(64.0))) {
                if (w.isTame() && player.equals(w.getOwner())) {
                    if (w.getCapability(ModCapabilities.WOLF_DATA_CAPABILITY).map(cap -> !cap.isGhost).orElse(false)) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Lower numbers rank higher in the scent scan: ancient debris 1, diamond 2, emerald 3, gold 4.
     * The result -1 means the block is not an ore target, and 0 is left free for a custom scent
     * target.
     */
    private int getOrePriority(net.minecraft.world.level.block.Block block) {
        if (block == net.minecraft.world.level.block.Blocks.ANCIENT_DEBRIS) {
            return 1;
        }
        if (block == net.minecraft.world.level.block.Blocks.DIAMOND_ORE
                || block == net.minecraft.world.level.block.Blocks.DEEPSLATE_DIAMOND_ORE) {
            return 2;
        }
        if (block == net.minecraft.world.level.block.Blocks.EMERALD_ORE
                || block == net.minecraft.world.level.block.Blocks.DEEPSLATE_EMERALD_ORE) {
            return 3;
        }
        if (block == net.minecraft.world.level.block.Blocks.GOLD_ORE
                || block == net.minecraft.world.level.block.Blocks.DEEPSLATE_GOLD_ORE) {
            return 4;
        }
        return -1;
    }

    /**
     * Reads LivingEntity's private jump flag by field name and tries a second field name if the
     * first lookup or read throws. If both fail it returns false, so a saddled wolf then never
     * jumps on the rider's input.
     */
    private boolean isPlayerJumping(Player player) {
        try {
            java.lang.reflect.Field field = net.minecraft.world.entity.LivingEntity.class.getDeclaredField("jumping");
            field.setAccessible(true);
            return field.getBoolean(player);
        } catch (Exception e) {
            try {
                java.lang.reflect.Field srgField = net.minecraft.world.entity.LivingEntity.class
                        .getDeclaredField("f_20899_");
                srgField.setAccessible(true);
                return srgField.getBoolean(player);
            } catch (Exception ex) {
                return false;
            }
        }
    }

    @SubscribeEvent
    public void onWolfTick(LivingEvent.LivingTickEvent event) {
        // The event fires for every living entity, so anything but a wolf leaves at once.
        if (!(event.getEntity() instanceof Wolf wolf))
            return;

        if (!wolf.isTame() || !(wolf.getOwner() instanceof Player owner))
            return;

        // Nothing happens when the capability is absent or isRpg is false.
        wolf.getCapability(ModCapabilities.WOLF_DATA_CAPABILITY).ifPresent(cap -> {
            if (!cap.isRpg) {
                return;
            }

            // Mounted handling for Alpha
            if (wolf.isVehicle() && wolf.getFirstPassenger() == owner) {
                // Only starter wolves at level 20 or above are steered. Any other wolf ridden by
                // its owner skips this block and also skips the step-height reset in the else
                // branch.
                if (cap.isStarter && cap.level >= 20) {
                    // Stopping navigation and clearing the target on the server keeps the wolf's
                    // AI from pulling against the rider's input.
                    if (!wolf.level().isClientSide()) {
                        wolf.getNavigation().stop();
                        wolf.setTarget(null);
                    }
                    // Yaw is copied into yRotO as well as the current rotation, so the wolf turns
                    // with no interpolation. Pitch is halved.
                    wolf.setYRot(owner.getYRot());
                    wolf.yRotO = owner.getYRot();
                    wolf.setXRot(owner.getXRot() * 0.5f);
                    wolf.yBodyRot = owner.getYRot();
                    wolf.yHeadRot = owner.getYRot();

                    // While ridden, step height is 1.5, letting the wolf walk up
                    // one-and-a-half-block ledges. The else branch lowers it back to 0.6.
                    var stepAttr = wolf.getAttribute(Attributes.STEP_HEIGHT);
                    if (stepAttr != null)
                        stepAttr.setBaseValue(1.5);

                    if (cap.isSaddled) {
                        // zza and xxa are the rider's forward and sideways movement inputs.
                        float forward = owner.zza;
                        float strafe = owner.xxa;

                        if (forward != 0 || strafe != 0) {
                            // Horizontal speed is 2.5 times the movement-speed attribute, for
                            // example 0.3 × 2.5 = 0.75 per tick.
                            double speed = wolf.getAttributeValue(Attributes.MOVEMENT_SPEED) * 2.5;
                            Vec3 input = new Vec3(strafe, 0, forward);
                            // Rotating by the negated rider yaw in radians turns the input into
                            // world space. Normalizing keeps diagonal input from being faster: (1,
                            // 0, 1) has length about 1.41 and becomes length 1.
                            input = input.yRot(-owner.getYRot() * Mth.DEG_TO_RAD).normalize();

                            // Only horizontal velocity is replaced, so gravity and any jump keep
                            // the existing vertical speed.
                            wolf.setDeltaMovement(input.x * speed, wolf.getDeltaMovement().y, input.z * speed);
                        }

                        // Requiring the wolf to be on the ground stops a held jump key from adding
                        // lift every tick in mid-air.
                        if (isPlayerJumping(owner) && wolf.onGround()) {
                            double currentScale = 1.0;
                            var scaleAttr = wolf.getAttribute(Attributes.SCALE);
                            if (scaleAttr != null)
                                currentScale = scaleAttr.getValue();

                            // Jump speed grows with size: scale 1.0 gives 0.45 + 0.1 = 0.55, and
                            // scale 2.0 gives 0.65. If the scale attribute is missing, 1.0 is
                            // assumed.
                            double jumpStrength = 0.45D + (currentScale * 0.1D);

                            wolf.setDeltaMovement(wolf.getDeltaMovement().x, jumpStrength, wolf.getDeltaMovement().z);
                            wolf.hasImpulse = true;
                        }
                    }
                }
            } else {
                // Reached when the wolf is not ridden by its owner. Step height is only lowered
                // when above 0.6, so smaller values set elsewhere stay as they are.
                var stepAttr = wolf.getAttribute(Attributes.STEP_HEIGHT);
                if (stepAttr != null && stepAttr.getBaseValue() > 0.6) {
                    stepAttr.setBaseValue(0.6);
                }
            }

            // Everything below runs on the server only, which the ServerLevel cast relies on.
            if (wolf.level().isClientSide())
                return;

            ServerLevel level = (ServerLevel) wolf.level();

            // Ghost Particles
            if (cap.isGhost) {
                // Ghost wolves only show soul particles. The return skips berserk, archetype and
                // pack effects for them.
                level.sendParticles(net.minecraft.core.particles.ParticleTypes.SOUL, wolf.getX(), wolf.getY() + 0.5,
                        wolf.getZ(), 2, 0.2, 0.2, 0.2, 0.0);
                return;
            }

            // Berserk Targeting
            if (cap.isBerserk) {
                level.sendParticles(net.minecraft.core.particles.ParticleTypes.ANGRY_VILLAGER, wolf.getX(),
                        wolf.getY() + 0.8, wolf.getZ(), 1, 0.2, 0.2, 0.2, 0.0);
                // A new target is picked only when there is none or it has died. It is the first
                // non-creeper monster the box query returns, not the nearest.
                if (wolf.getTarget() == null || !wolf.getTarget().isAlive()) {
                    for (net.minecraft.world.entity.monster.Monster monster : level.getEntitiesOfClass(
                            net.minecraft.world.entity.monster.Monster.class,
                            wolf.getBoundingBox().inflate(16.0, 8.0, 16.0))) {
                        if (!(monster instanceof net.minecraft.world.entity.monster.Creeper)) {
                            wolf.setTarget(monster);
                            break;
                        }
                    }
                }
            }

            // Shadowfang Night Vision
            if ("SHADOWFANG".equalsIgnoreCase(cap.archetype)) {
                // Night vision lasts 600 ticks and is renewed every tick. The owner gets it within
                // 15 blocks, since 225 = 15², and its icon is shown.
                wolf.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 600, 0, false, false, false));
                if (wolf.distanceToSqr(owner) <= 225.0) {
                    owner.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 600, 0, false, false, true));
                }
            }

            // Shaman Regen
            if ("SHAMAN".equalsIgnoreCase(cap.archetype) && level.getGameTime() % 80 == 0) {
                // The game-time check fires once every 80 ticks. The owner heals 2 and each tame
                // wolf the owner has in the box heals 3, including this wolf and ghost wolves.
                // Several Shaman wolves each do this, so the healing stacks.
                owner.heal(2.0f);
                owner.playNotifySound(SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 1.0f, 1.0f);
                level.sendParticles(net.minecraft.core.particles.ParticleTypes.HEART, owner.getX(),
                        owner.getY() + 1.5, owner.getZ(), 5, 0.5, 0.5, 0.5, 0.0);

                for (Wolf packWolf : level.getEntitiesOfClass(Wolf.class, wolf.getBoundingBox().inflate(12.0, 6.0, 12.0))) {
                    if (packWolf.isTame() && owner.equals(packWolf.getOwner())) {
                        packWolf.heal(3.0f);
                        level.sendParticles(net.minecraft.core.particles.ParticleTypes.HEART, packWolf.getX(),
                                packWolf.getY() + 0.8, packWolf.getZ(), 2, 0.2, 0.2, 0.2, 0.0);
                    }
                }
            }

            // Bloodhound Loot
            if ("BLOODHOUND".equalsIgnoreCase(cap.archetype)) {
                for (net.minecraft.world.entity.item.ItemEntity item : level.getEntitiesOfClass(
                        net.minecraft.world.entity.item.ItemEntity.class, wolf.getBoundingBox().inflate(8.0, 4.0, 8.0))) {
                    // A stack is discarded only when it fits entirely into the inventory. A partly
                    // added stack stays in the world with its count reduced. A stack still under
                    // its pick-up delay, such as one just dropped, is left alone.
                    if (item.isAlive() && !item.hasPickUpDelay() && owner.getInventory().add(item.getItem())) {
                        item.discard();
                        owner.playNotifySound(SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, 0.2f, 1.5f);
                        level.sendParticles(net.minecraft.core.particles.ParticleTypes.HAPPY_VILLAGER, wolf.getX(),
                                wolf.getY() + 0.5, wolf.getZ(), 3, 0.2, 0.2, 0.2, 0.0);
                    }
                }

                // Monsters within 32 blocks glow for 60 ticks, renewed every tick while a level-20
                // Bloodhound is near.
                if (cap.level >= 20) {
                    for (net.minecraft.world.entity.monster.Monster monster : level.getEntitiesOfClass(
                            net.minecraft.world.entity.monster.Monster.class, wolf.getBoundingBox().inflate(32.0))) {
                        monster.addEffect(new MobEffectInstance(MobEffects.GLOWING, 60, 0, false, false, false));
                    }

                    BlockPos activeTarget = activeScentTrails.get(wolf.getUUID());
                    // An empty scentTarget means no custom block, and the ore ranking is used
                    // instead.
                    net.minecraft.world.level.block.Block customTarget = cap.scentTarget.isEmpty() ? null
                            : net.minecraft.core.registries.BuiltInRegistries.BLOCK
                                    .get(net.minecraft.resources.ResourceLocation.parse(cap.scentTarget));

                    boolean forceRescan = false;

                    // A stored target stays valid if it is still the custom block or, with no
                    // custom target, any ranked ore. A stored ore is therefore dropped once a
                    // custom target is set.
                    if (activeTarget != null) {
                        net.minecraft.world.level.block.Block b = level.getBlockState(activeTarget).getBlock();
                        boolean isValid = false;
                        if (customTarget != null && b == customTarget) {
                            isValid = true;
                        } else if (customTarget == null && getOrePriority(b) != -1) {
                            isValid = true;
                        }

                        // 400 = 20². The range check runs before the validity check, so a trail
                        // lost to distance forces no rescan. Because the sitting pose is cleared,
                        // a new target can be found at the next 80-tick scan.
                        if (owner.distanceToSqr(Vec3.atCenterOf(activeTarget)) > 400.0) {
                            // Player has gone out of tracking range, cancel trail automatically
                            activeScentTrails.remove(wolf.getUUID());
                            activeTarget = null;
                            wolf.setInSittingPose(false);
                            wolf.removeEffect(MobEffects.GLOWING);
                            owner.displayClientMessage(net.minecraft.network.chat.Component
                                    .literal("§7§o🧭 Scent faded... you moved too far away."), true);
                        } else if (!isValid) {
                            // Target block was destroyed, remove it and force an immediate radar rescan
                            activeScentTrails.remove(wolf.getUUID());
                            activeTarget = null;
                            forceRescan = true;
                        }
                    }

                    // Find the best ore/target (by priority, then distance) if none is active
                    if (activeTarget == null
                            && (forceRescan
                                    || (level.getGameTime() % 80 == 0 && !wolf.isInSittingPose()))) {
                        // Checks a 25×25×25 cube, or 15,625 blocks, around the wolf. A periodic
                        // scan needs the wolf to be standing, so a sitting wolf starts a new trail
                        // only through a forced rescan.
                        int radius = 12;
                        BlockPos wl = wolf.blockPosition();

                        BlockPos bestOre = null;
                        double bestDist = Double.MAX_VALUE;
                        int bestPriority = Integer.MAX_VALUE;

                        for (int x = -radius; x <= radius; x++) {
                            for (int y = -radius; y <= radius; y++) {
                                for (int z = -radius; z <= radius; z++) {
                                    BlockPos bp = wl.offset(x, y, z);
                                    net.minecraft.world.level.block.Block b = level.getBlockState(bp).getBlock();

                                    int priority;
                                    // A custom target gets priority 0 and beats every ore. Ties go
                                    // to the smaller squared distance from the wolf, and with
                                    // equal distances the first found in x, y, z order is kept.
                                    // Example: diamond 5 blocks away beats gold 1 block away,
                                    // since 2 < 4.
                                    if (customTarget != null && b == customTarget) {
                                        priority = 0;
                                    } else {
                                        priority = getOrePriority(b);
                                    }

                                    if (priority != -1) {
                                        double dist = wl.distSqr(bp);
                                        if (priority < bestPriority
                                                || (priority == bestPriority && dist < bestDist)) {
                                            bestPriority = priority;
                                            bestDist = dist;
                                            bestOre = bp;
                                        }
                                    }
                                }
                            }
                        }

                        if (bestOre != null) {
                            activeTarget = bestOre;
                            activeScentTrails.put(wolf.getUUID(), activeTarget);
                            // The howl plays only on a periodic find, not when a forced rescan
                            // quietly locks onto another block.
                            if (!forceRescan) {
                                wolf.playSound(SoundEvents.WOLF_HOWL, 0.3f, 1.5f);
                            }
                        } else if (forceRescan) {
                            // Targeted block wasn't found and no other blocks are in radar
                            wolf.setInSittingPose(false);
                            wolf.removeEffect(MobEffects.GLOWING);
                            owner.displayClientMessage(net.minecraft.network.chat.Component
                                    .literal("§7§o🧭 Scent lost... target was removed."), true);
                        }
                    }

                    // While a target exists, each tick the wolf sits, glows for 40 ticks, and the
                    // owner sees the block name and distance on the action bar.
                    if (activeTarget != null) {
                        wolf.setInSittingPose(true);
                        wolf.addEffect(new MobEffectInstance(MobEffects.GLOWING, 40, 0, false, false, false));

                        String blockName = level.getBlockState(activeTarget).getBlock().getName().getString();
                        String prefix = customTarget != null ? "§b🎯 Tracking Target: " : "§b🐾 Tracking Scent: ";
                        // The owner's distance is truncated, for example a squared distance of 50
                        // gives 7.07 and shows 7.
                        int dist = (int) Math.sqrt(owner.distanceToSqr(Vec3.atCenterOf(activeTarget)));

                        owner.displayClientMessage(
                                net.minecraft.network.chat.Component
                                        .literal(prefix + blockName + " (" + dist + " blocks away)"),
                                true);

                        Vec3 startLoc = wolf.getEyePosition();
                        Vec3 targetCenter = Vec3.atCenterOf(activeTarget);
                        Vec3 dir = targetCenter.subtract(startLoc);
                        double length = dir.length();
                        // Skips the zero-length case, where normalizing would be undefined.
                        if (length > 0) {
                            dir = dir.normalize();
                            net.minecraft.core.particles.DustParticleOptions dust = new net.minecraft.core.particles.DustParticleOptions(
                                    new org.joml.Vector3f(0.0f, 1.0f, 1.0f), 1.0f); // Cyan

                            // One dust particle every half block from the wolf's eyes to the block
                            // centre: a 6-block gap gives 12 particles every tick.
                            for (double i = 0; i < length; i += 0.5) {
                                Vec3 point = startLoc.add(dir.scale(i));
                                level.sendParticles(dust, point.x, point.y, point.z, 1, 0, 0, 0, 0);
                            }
                        }
                    }
                }
            }

            // Local Active Wolf Checks
            if (wolf.distanceToSqr(owner) <= 100.0) {
                // Applies while the wolf is within 10 blocks of the owner, since 100 = 10². Haste
                // uses integer halving, 20 / 2 = 10: level 20 and up gives amplifier 1, levels 10
                // to 19 give 0, and below 10 gives none.
                int alphaMax = 20;
                int hasteAmp = -1;
                if (cap.level >= alphaMax)
                    hasteAmp = 1;
                else if (cap.level >= alphaMax / 2)
                    hasteAmp = 0;

                if (hasteAmp >= 0) {
                    owner.addEffect(new MobEffectInstance(MobEffects.DIG_SPEED, 40, hasteAmp, false, false, true));
                }

                // This wolf counts itself, since ghosts returned earlier. Every qualifying wolf
                // near the owner repeats this 64-block scan each tick.
                int livingPack = getLivingPackCount(owner);
                if (livingPack > 1) {
                    owner.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 40, 0, false, false, true));

                    // Amplifier is pack size minus one, capped at 4: 2 wolves give 1, and 6 or
                    // more give 4.
                    int absorbAmp = Math.min(4, livingPack - 1);
                    owner.addEffect(new MobEffectInstance(MobEffects.ABSORPTION, 40, absorbAmp, false, false, true));
                }
            }
        });
    }
}

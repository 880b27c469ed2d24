/*
 * Holds one wolf's progression as a capability: flags, archetype, level, XP, skill points, three
 * stat investments and a raw byte blob. saveNBTData and loadNBTData round-trip every field under
 * matching keys. addXP drives progression. It spends XP on levels up to getMaxLevel, then calls
 * applyStats, which rewrites the wolf's health, damage, speed, scale, baby state and collar colour
 * from the current fields, and it notifies the owner. Starters and non-starters scale differently,
 * and a non-starter's level-ups also add skill points to the owner's starter wolves nearby.
 */
package org.valnonex.starterwolf2_0.capability;

import java.lang.reflect.Method;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraftforge.common.capabilities.AutoRegisterCapability;

@AutoRegisterCapability
public class WolfData {
    public boolean isStarter = false;
    public boolean isRpg = false;
    /**
     * UNAWAKENED is the sentinel compared throughout: it selects rank names, the level cap of 10
     * and the wild scaling path; any other value is shown as a class name.
     */
    public String archetype = "UNAWAKENED";
    public int level = 1;
    public int xp = 0;
    public int skillPoints = 0;
    public int vitality = 0;
    public int ferocity = 0;
    public int swiftness = 0;
    public boolean isGhost = false;
    public boolean isBerserk = false;
    public String scentTarget = "";
    public boolean isSaddled = false;
    public byte[] satchelData = new byte[0];

    /**
     * Writes each field under its own key; loadNBTData reads the same keys, so a renamed key must
     * be changed in both methods.
     */
    public void saveNBTData(CompoundTag pTag) {
        pTag.putBoolean("isStarter", isStarter);
        pTag.putBoolean("isRpg", isRpg);
        pTag.putString("archetype", archetype);
        pTag.putInt("level", level);
        pTag.putInt("xp", xp);
        pTag.putInt("skillPoints", skillPoints);
        pTag.putInt("vitality", vitality);
        pTag.putInt("ferocity", ferocity);
        pTag.putInt("swiftness", swiftness);
        pTag.putBoolean("isGhost", isGhost);
        pTag.putBoolean("isBerserk", isBerserk);
        pTag.putString("scentTarget", scentTarget);
        pTag.putBoolean("isSaddled", isSaddled);
        pTag.putByteArray("satchelData", satchelData);
    }

    public void loadNBTData(CompoundTag pTag) {
        isStarter = pTag.getBoolean("isStarter");
        isRpg = pTag.getBoolean("isRpg");
        archetype = pTag.getString("archetype");
        level = pTag.getInt("level");
        xp = pTag.getInt("xp");
        skillPoints = pTag.getInt("skillPoints");
        vitality = pTag.getInt("vitality");
        ferocity = pTag.getInt("ferocity");
        swiftness = pTag.getInt("swiftness");
        isGhost = pTag.getBoolean("isGhost");
        isBerserk = pTag.getBoolean("isBerserk");
        scentTarget = pTag.getString("scentTarget");
        isSaddled = pTag.getBoolean("isSaddled");
        satchelData = pTag.getByteArray("satchelData");
    }

    /**
     * Awakened wolves show their archetype. Unawakened ones map their level to a rank name, with
     * level 10 and any level outside 1-9 falling to Beta.
     */
    public String getWolfRank() {
        if (!"UNAWAKENED".equals(archetype)) return archetype;
        return switch(level) {
            case 1 -> "Pup";
            case 2 -> "Juvenile";
            case 3 -> "Omega";
            case 4 -> "Kappa";
            case 5 -> "Iota";
            case 6 -> "Zeta";
            case 7 -> "Epsilon";
            case 8 -> "Delta";
            case 9 -> "Gamma";
            default -> "Beta";
        };
    }

    /**
     * Starters cap at 20, unawakened non-starters at 10 and awakened non-starters at 20; addXP
     * stops levelling at this cap.
     */
    public int getMaxLevel() {
        if (isStarter) return 20;
        // Wild packs are capped at Level 10 (Beta stage)
        if ("UNAWAKENED".equals(archetype)) return 10;
        // Awakened wild packs can level up to 20
        return 20;
    }

    /**
     * Sets the collar by reflection, invoking the first declared Wolf method that takes a single
     * DyeColor. Any exception is swallowed, which leaves the collar unchanged.
     */
    private void setWolfCollar(Wolf wolf, DyeColor color) {
        try {
            // Finds the collar setter by its single DyeColor parameter
            for (Method m : Wolf.class.getDeclaredMethods()) {
                if (m.getParameterCount() == 1 && m.getParameterTypes()[0] == DyeColor.class) {
                    m.setAccessible(true);
                    m.invoke(wolf, color);
                    break;
                }
            }
        } catch (Exception ignored) {}
    }

    /**
     * Sets base attribute values from scratch on every call, so repeated calls don't stack.
     * Example: a starter at level 11 with vitality 2 and ferocity 0 gets health 40 + 10*2*1.0 +
     * 2*4 = 68 and damage 4 + 10*0.5 = 9; a non-starter at that level gets half the level bonus,
     * for health 58 and damage 6.5.
     */
    public void applyStats(Wolf wolf) {
        int lvlDiff = Math.max(0, level - 1);
        double starterBonus = isStarter ? 1.0 : 0.5;

        var maxHealth = wolf.getAttribute(Attributes.MAX_HEALTH);
        if (maxHealth != null) maxHealth.setBaseValue(40.0 + (lvlDiff * 2.0 * starterBonus) + (vitality * 4.0));

        var atkDmg = wolf.getAttribute(Attributes.ATTACK_DAMAGE);
        if (atkDmg != null) atkDmg.setBaseValue(4.0 + (lvlDiff * 0.5 * starterBonus) + (ferocity * 0.75));

        var speed = wolf.getAttribute(Attributes.MOVEMENT_SPEED);
        if (speed != null) speed.setBaseValue(0.3 + (swiftness * 0.02));

        var scale = wolf.getAttribute(Attributes.SCALE);
        if (scale != null) {
            if (isStarter) {
                // Grows linearly from 1.0 at level 1 to 1.0 + 19*(4/19) = 5.0 at level 20; the min
                // clamps any higher level to 5.
                double targetScale = 1.0 + (lvlDiff * (4.0 / 19.0));
                scale.setBaseValue(Math.min(5.0, targetScale));
            } else if ("UNAWAKENED".equals(archetype)) {
                // Levels 1-2 are babies. Scale runs from 0.5 at level 1 to 0.5 + 9*(0.5/9) = 1.0
                // at level 10.
                wolf.setBaby(level < 3);
                double startSize = 0.5;
                double targetScale = startSize + (lvlDiff * ((1.0 - startSize) / 9.0));
                scale.setBaseValue(Math.min(1.0, targetScale));
            } else {
                wolf.setBaby(false);
                // Awakened wolves grow only past level 10: level 20 gives 1.0 + 10*0.3 = 4.0,
                // which is the clamp.
                int archetypeLvlDiff = Math.max(0, level - 10);
                double targetScale = 1.0 + (archetypeLvlDiff * 0.3);
                scale.setBaseValue(Math.min(4.0, targetScale));
            }
        }

        // Collar tiers use a fixed 20 rather than getMaxLevel: 20 and above is purple, 15-19 light
        // blue, 10-14 yellow, 5-9 green and below 5 red.
        int maxLvl = 20;
        if (level >= maxLvl) {
            setWolfCollar(wolf, DyeColor.PURPLE);
        } else if (level >= maxLvl * 0.75) {
            setWolfCollar(wolf, DyeColor.LIGHT_BLUE);
        } else if (level >= maxLvl * 0.50) {
            setWolfCollar(wolf, DyeColor.YELLOW);
        } else if (level >= maxLvl * 0.25) {
            setWolfCollar(wolf, DyeColor.GREEN);
        } else {
            setWolfCollar(wolf, DyeColor.RED);
        }
    }

    /**
     * Ghost wolves and wolves already at their cap gain nothing, and the amount is not stored
     * either.
     */
    public void addXP(Wolf wolf, int amount) {
        if (isGhost) return;

        int maxLvl = getMaxLevel();
        if (level >= maxLvl) return;

        this.xp += amount;
        // The next level costs 50 + 25 × the current level. Example: at level 1 with 0 XP, adding
        // 200 pays 75 (level 2, 125 left), then 100 (level 3, 25 left), and stops because 25 <
        // 125.
        int required = 50 + (level * 25);
        int levelsGained = 0; // Track how many levels they gained

        // When the cap halts the loop, the leftover XP stays in xp.
        while (this.xp >= required && this.level < maxLvl) {
            this.xp -= required;
            this.level++;
            this.skillPoints++;
            levelsGained++;
            required = 50 + (this.level * 25);
        }

        // Stats are applied once per call however many levels were gained; the messages, sound and
        // symbiosis bonus also need the owner to be a Player.
        if (levelsGained > 0) {
            applyStats(wolf);
            if (wolf.getOwner() instanceof Player p) {
                if ("UNAWAKENED".equals(archetype)) {
                    String rank = getWolfRank();
                    p.displayClientMessage(Component.literal("§a⭐ " + wolf.getName().getString() + " reached Level " + level + " and ranked up to " + rank + "! (+1 Skill Point)"), false);
                    // This is an equality check, so the Beta notice shows only when the call ends
                    // at exactly level 10.
                    if (level == 10) {
                        p.displayClientMessage(Component.literal("§6✨ " + wolf.getName().getString() + " is now a Beta! It is ready to awaken its Archetype!"), false);
                    }
                } else {
                    p.displayClientMessage(Component.literal("§a⭐ " + wolf.getName().getString() + " reached Level " + level + "! (+1 Skill Point)"), false);
                }

                // Plays the player level-up sound
                wolf.level().playSound(null, wolf.blockPosition(), SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 1.0F, 1.0F);

                // Symbiosis: The Alpha's Blessing
                if (!isStarter) { // Only sub-wolves can trigger this
                    final int finalLevelsGained = levelsGained;
                    // Inside this block, level names the ServerLevel and shadows the level field.
                    if (wolf.level() instanceof ServerLevel level) {
                        // The search centres on the owner, not on this wolf, and reaches 256
                        // blocks. Each owned, tame, non-ghost starter with the capability gets one
                        // skill point per level gained, plus its own chat line.
                        for (Wolf alpha : level.getEntitiesOfClass(Wolf.class, p.getBoundingBox().inflate(256.0))) {
                            if (alpha.isTame() && p.equals(alpha.getOwner())) {
                                alpha.getCapability(ModCapabilities.WOLF_DATA_CAPABILITY).ifPresent(alphaData -> {
                                    if (alphaData.isStarter && !alphaData.isGhost) {
                                        alphaData.skillPoints += finalLevelsGained; // Grant the points!
                                        p.displayClientMessage(Component.literal("§d✨ Symbiosis: Your Alpha gained +" + finalLevelsGained + " SP from the pack's growth!"), false);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }
}

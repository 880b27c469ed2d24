/*
 * Feeds damage through hurt with built DamageSource values to check the mod's damage handling. It
 * covers ghost and fall immunity and the spirit penalty for RPG wolves, amethyst magic resistance,
 * and the Shaman sacrifice that saves a dying owner. It also covers attack effects: ghost
 * attackers, emerald lifesteal, Shadowfang wither and execution, pack-size bonus and berserk
 * devouring. Wolves and monsters come from ModTest laid out along x, so their distances to the
 * owner at the origin are fixed.
 */
package org.valnonex.starterwolf2_0;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.valnonex.starterwolf2_0.capability.WolfData;

class DamageTest extends ModTest {
    /**
     * Pairs a damage type key with an optional attacker; null means a hit with no source entity.
     */
    static DamageSource hit(String type, net.minecraft.world.entity.Entity attacker) { return new DamageSource(type, attacker); }

    @Test
    void hitsOnRpgWolves() {
        Wolf ghost = wolf(true, "ALPHA", 3, 1);
        data(ghost).isGhost = true;
        // A ghost takes no generic damage at all, so hurt reports false.
        assertFalse(ghost.hurt(hit(DamageTypes.GENERIC, null), 5));
        Wolf starter = wolf(true, "ALPHA", 7, 2);
        // A level 7 starter Alpha ignores fall damage and stays at its full 52 health.
        assertFalse(starter.hurt(hit(DamageTypes.FALL, null), 5));
        assertEquals(52.0f, starter.getHealth());

        // A lethal hit does not kill the starter. It turns ghost, drops one level to 6, is left at
        // 50 health (2 below its level 7 full health) and becomes invisible.
        assertFalse(starter.hurt(hit(DamageTypes.GENERIC, null), 1000));
        WolfData data = data(starter);
        assertTrue(data.isGhost);
        assertEquals(6, data.level);
        assertEquals(50.0f, starter.getHealth());
        assertTrue(starter.hasEffect(MobEffects.INVISIBILITY));
        assertEquals("☠ Your Alpha has fallen and become a wandering spirit! (-1 Level penalty)", last(owner));
        Wolf pupAlpha = wolf(true, "ALPHA", 1, 3);
        // The level penalty stops at 1, so a level 1 Alpha stays at level 1.
        pupAlpha.hurt(hit(DamageTypes.GENERIC, null), 1000);
        assertEquals(1, data(pupAlpha).level);

        // An ordinary tamed wolf gets no protection: fall damage lands and a lethal hit kills it
        // for good.
        Wolf sub = wolf(false, "UNAWAKENED", 1, 4);
        assertTrue(sub.hurt(hit(DamageTypes.FALL, null), 5));
        assertTrue(sub.hurt(hit(DamageTypes.GENERIC, null), 1000));
        assertFalse(sub.isAlive());
        assertEquals("☠ Wolf has fallen permanently in battle!", last(owner));
    }

    @Test
    void amethystCutsMagicByAQuarter() {
        Wolf wolf = wolf(false, "SHAMAN", 10, 1);
        wolf.setBodyArmorItem(socketed(Items.AMETHYST_SHARD));
        // Each magic type loses a quarter, so 8 becomes 6; the generic hit below lands in full.
        for (String magic : new String[] {DamageTypes.MAGIC, DamageTypes.INDIRECT_MAGIC, DamageTypes.DRAGON_BREATH}) {
            float before = wolf.getHealth();
            wolf.hurt(hit(magic, null), 8);
            assertEquals(before - 6, wolf.getHealth());
        }
        float before = wolf.getHealth();
        wolf.hurt(hit(DamageTypes.GENERIC, null), 8);
        assertEquals(before - 8, wolf.getHealth());
    }

    @Test
    void lethalHitOnTheOwnerDrainsOneLevel20ShamanOrKills() {
        // Two level 20 Shamans stand 5 and 6 blocks from the owner, and a 100-point hit on the
        // owner does not kill it.
        Wolf first = wolf(false, "SHAMAN", 20, 5);
        Wolf second = wolf(false, "SHAMAN", 20, 6);
        assertFalse(owner.hurt(hit(DamageTypes.GENERIC, null), 100));
        // The owner is left at 10 health with regeneration and absorption at amplifier 2, plus
        // fire resistance.
        assertEquals(10.0f, owner.getHealth());
        assertEquals(2, owner.getEffect(MobEffects.REGENERATION).getAmplifier());
        assertEquals(2, owner.getEffect(MobEffects.ABSORPTION).getAmplifier());
        assertTrue(owner.hasEffect(MobEffects.FIRE_RESISTANCE));
        // Exactly one Shaman, not both, is drained to 1 health.
        assertEquals(1, (first.getHealth() == 1.0f ? 1 : 0) + (second.getHealth() == 1.0f ? 1 : 0));
        assertEquals("✨ Your Spirit Shaman sacrificed its energy to save your life!", last(owner));

        ServerPlayer alone = join("Alone");
        // With no Shaman nearby, the same hit kills the player.
        alone.hurt(hit(DamageTypes.GENERIC, null), 100);
        assertEquals(0.0f, alone.getHealth());
    }

    @Test
    void hitsByRpgWolves() {
        Wolf ghost = wolf(false, "UNAWAKENED", 1, 1);
        data(ghost).isGhost = true;
        Monster target = monster(2, 20);
        // An attack by a ghost wolf does nothing to the target.
        assertFalse(target.hurt(hit(DamageTypes.MOB_ATTACK, ghost), 5));

        Wolf emerald = wolf(false, "UNAWAKENED", 1, 1);
        emerald.setBodyArmorItem(socketed(Items.EMERALD));
        emerald.setHealth(10);
        // Emerald lifesteal: a 10-point bite takes the monster from 20 to 10 and heals the wolf by
        // 0.5. The only other wolf is a ghost, so no pack bonus is added.
        target.hurt(hit(DamageTypes.MOB_ATTACK, emerald), 10);
        assertEquals(10.5f, emerald.getHealth());
        assertEquals(10.0f, target.getHealth());

        Wolf shadow = wolf(false, "SHADOWFANG", 10, 1);
        target.hurt(hit(DamageTypes.MOB_ATTACK, shadow), 1);
        // A level 10 Shadowfang's bite leaves wither with amplifier 1.
        assertEquals(1, target.getEffect(MobEffects.WITHER).getAmplifier());
    }

    @Test
    void level20ShadowfangStepsBehindAndExecutesAt15Percent() {
        Wolf shadow = wolf(false, "SHADOWFANG", 20, 1);
        Monster target = monster(10, 20);
        // The target is at x=10. After the bite, the Shadowfang stands at x=10, z=-1.5, and the
        // hit deals just its own 1 point.
        target.hurt(hit(DamageTypes.MOB_ATTACK, shadow), 1);
        assertEquals(19.0f, target.getHealth());
        assertEquals(10.0, shadow.getX(), 1e-9);
        assertEquals(-1.5, shadow.getZ(), 1e-9);

        // 3.5 of 20 is 17.5%, so the target survives a 0.1 hit. 3.0 of 20 is exactly 15%, so it
        // dies, which makes the bound inclusive.
        target.setHealth(3.5f);
        target.hurt(hit(DamageTypes.MOB_ATTACK, shadow), 0.1f);
        assertTrue(target.isAlive());
        target.setHealth(3.0f);
        target.hurt(hit(DamageTypes.MOB_ATTACK, shadow), 0.1f);
        assertFalse(target.isAlive());
    }

    @Test
    void packAddsThreeQuartersPerLivingWolf() {
        Wolf attacker = wolf(false, "UNAWAKENED", 1, 1);
        Monster target = monster(2, 20);
        // A lone attacker deals its raw 4.
        target.hurt(hit(DamageTypes.MOB_ATTACK, attacker), 4);
        assertEquals(16.0f, target.getHealth());

        wolf(false, "UNAWAKENED", 1, 3);
        wolf(false, "UNAWAKENED", 1, 4);
        data(wolf(false, "UNAWAKENED", 1, 5)).isGhost = true;
        // Three living wolves (the attacker and the wolves at x=3 and x=4) add 3 × 0.75 = 2.25, so
        // the bite deals 6.25. The ghost at x=5 adds nothing.
        target.hurt(hit(DamageTypes.MOB_ATTACK, attacker), 4);
        assertEquals(16.0f - 4 - 2.25f, target.getHealth());
    }

    @Test
    void berserkLevel20AlphaDevoursOnAKill() {
        Wolf alpha = wolf(true, "ALPHA", 20, 1);
        data(alpha).isBerserk = true;
        alpha.setHealth(10);
        // A berserk level 20 Alpha that kills a monster heals 30% of its max health; the calm one
        // below heals nothing.
        monster(2, 20).hurt(hit(DamageTypes.MOB_ATTACK, alpha), 100);
        assertEquals(10 + alpha.getMaxHealth() * 0.3f, alpha.getHealth(), 1e-4);

        Wolf calm = wolf(true, "ALPHA", 20, 1);
        calm.setHealth(10);
        monster(2, 20).hurt(hit(DamageTypes.MOB_ATTACK, calm), 100);
        assertEquals(10.0f, calm.getHealth());
    }
}

/*
 * Checks how wolves earn XP and level up. Kills by the owner or a wolf share XP with the pack in
 * range, and broken blocks give twice their XP to nearby wolves. Surplus carries across levels up
 * to each wolf's cap, ghosts gain nothing, and level-ups refresh stats and collar and pass skill
 * points to the Alpha. The numbers fit a cost of 50 + 25 × level to leave a level, so level 1
 * needs 75 and level 3 needs 125.
 */
package org.valnonex.starterwolf2_0;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.DyeColor;
import net.minecraftforge.event.level.BlockEvent;

import org.junit.jupiter.api.Test;
import org.valnonex.starterwolf2_0.capability.WolfData;

class LevelsTest extends ModTest {
    @Test
    void monsterKillsGiveXpToThePackWithin32Blocks() {
        Wolf pup = wolf(false, "UNAWAKENED", 1, 10);
        Wolf far = wolf(false, "UNAWAKENED", 1, 50);
        data(pup).xp = 50;

        // The 20-health kill gives 30 XP: 50 + 30 = 80, minus 75, leaves level 2 with 5 XP and one
        // skill point.
        monster(3, 20).hurt(new DamageSource(DamageTypes.PLAYER_ATTACK, owner), 100);
        assertEquals(2, data(pup).level);
        assertEquals(5, data(pup).xp);
        assertEquals(1, data(pup).skillPoints);
        assertEquals("⭐ Wolf reached Level 2 and ranked up to Juvenile! (+1 Skill Point)", last(owner));

        // A 2-health kill by the pup itself gives 5 more, and the wolf at x=50 is out of range for
        // both kills.
        monster(3, 2).hurt(new DamageSource(DamageTypes.MOB_ATTACK, pup), 100);
        assertEquals(10, data(pup).xp);
        assertEquals(0, data(far).xp);
    }

    @Test
    void brokenBlocksGiveTwiceTheirXpWithin12Blocks() {
        Wolf near = wolf(false, "UNAWAKENED", 1, 5);
        Wolf far = wolf(false, "UNAWAKENED", 1, 20);
        // 3 block XP doubles to 6 for the wolf 5 blocks away; a 0-XP block adds nothing.
        post(new BlockEvent.BreakEvent(owner, 3));
        post(new BlockEvent.BreakEvent(owner, 0));
        assertEquals(6, data(near).xp);
        assertEquals(0, data(far).xp);
    }

    @Test
    void surplusCarriesAcrossLevelsUpToTheCapAndGhostsGainNothing() {
        Wolf pup = wolf(false, "UNAWAKENED", 8, 1);
        Wolf awakened = wolf(false, "SHAMAN", 10, 2);
        Wolf starter = wolf(true, "ALPHA", 19, 3);
        Wolf ghost = wolf(true, "ALPHA", 5, 4);
        data(ghost).isGhost = true;

        // 500 doubles to 1000. The pup at level 8 spends 250 + 275 to reach 10, where an
        // Unawakened wolf caps, and keeps 475. The Shaman at 10 spends 300 + 325 + 350 = 975 to
        // reach 13, and the 25 left is short of 375.
        post(new BlockEvent.BreakEvent(owner, 500));
        WolfData pupData = data(pup);
        assertEquals(10, pupData.level);
        assertEquals(475, pupData.xp);
        assertEquals(2, pupData.skillPoints);
        assertTrue(owner.shown.contains("⭐ Wolf reached Level 10 and ranked up to Beta! (+1 Skill Point)"));
        assertTrue(owner.shown.contains("✨ Wolf is now a Beta! It is ready to awaken its Archetype!"));
        assertEquals(13, data(awakened).level);
        assertEquals(20, data(starter).level);
        assertEquals(0, data(ghost).xp);

        // Capped wolves keep their XP unchanged, and the starter stays at the level 20 maximum.
        post(new BlockEvent.BreakEvent(owner, 500));
        assertEquals(475, pupData.xp);
        assertEquals(20, data(starter).level);
    }

    @Test
    void levelUpsReapplyStatsScaleAndCollar() {
        Wolf starter = wolf(true, "ALPHA", 4, 1);
        data(starter).vitality = 2;
        // 150 XP takes the level 4 Alpha to level 5. With vitality 2, its health rises to 56 and
        // the collar turns green.
        post(new BlockEvent.BreakEvent(owner, 75));
        assertEquals(56.0f, starter.getMaxHealth());
        assertEquals(DyeColor.GREEN, starter.getCollarColor());

        DyeColor[] collars = {DyeColor.YELLOW, DyeColor.LIGHT_BLUE, DyeColor.PURPLE};
        int[] levels = {10, 15, 20};
        for (int i = 0; i < 3; i++) {
            data(starter).level = levels[i] - 1;
            data(starter).xp = 0;
            // Each break gives 50 + 26 × (L-1), which is one level's cost plus L-1 spare, enough
            // for exactly one level.
            post(new BlockEvent.BreakEvent(owner, 25 + (levels[i] - 1) * 13));
            assertEquals(levels[i], data(starter).level);
            assertEquals(collars[i], starter.getCollarColor());
        }
    }

    @Test
    void subWolfLevelUpsGiveTheSamePointsToTheLoadedAlpha() {
        Wolf alpha = wolf(true, "ALPHA", 20, 1);
        wolf(false, "UNAWAKENED", 1, 2);
        // 176 XP lifts the pup from 1 to 3 (75 + 100), and the level 20 Alpha gains the same 2
        // skill points.
        post(new BlockEvent.BreakEvent(owner, 88));
        assertEquals(2, data(alpha).skillPoints);
        assertEquals("✨ Symbiosis: Your Alpha gained +2 SP from the pack's growth!", last(owner));
    }
}

/*
 * Exercises per-tick wolf behaviour in a test level: each test sets up wolves, monsters, items or
 * blocks with the ModTest helpers, advances level.tick(), and checks movement, targets, effects,
 * health, the owner's inventory and the owner's last action-bar line. Single ticks cover rules
 * that run every tick, while toPulse or a 79-plus-1 split reaches work done only on the 80-tick
 * pulse. Several tests change data or positions midway, so each later assertion builds on the
 * state the earlier steps left.
 */
package org.valnonex.starterwolf2_0;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class TickTest extends ModTest {
    void ticks(int n) { for (int i = 0; i < n; i++) level.tick(); }

    /** Ticks until the next 80-tick pulse has run. */
    void toPulse() { ticks((int) (80 - level.getGameTime() % 80)); }

    @Test
    void ownerRidesAndSteersASaddledLevel20Alpha() {
        Wolf alpha = wolf(true, "ALPHA", 20, 1);
        data(alpha).isSaddled = true;
        interact(alpha, null);
        owner.setYRot(90);
        owner.zza = 1;
        owner.xxa = 1;
        // With forward and strafe input both 1 and a yaw of 90, the ridden alpha must take the
        // owner's yaw and move diagonally.
        owner.setJumping(true);
        ticks(1);
        assertEquals(90, alpha.getYRot());
        assertEquals(1.5, alpha.getAttribute(Attributes.STEP_HEIGHT).getBaseValue());
        // Worked numbers: 0.3 * 2.5 = 0.75 split evenly over two axes gives about -0.530 on x and
        // +0.530 on z, and the jump gives 0.45 + 0.5 = 0.95 upward.
        double speed = 0.3 * 2.5;
        assertEquals(-speed / Math.sqrt(2), alpha.getDeltaMovement().x, 1e-6);
        assertEquals(speed / Math.sqrt(2), alpha.getDeltaMovement().z, 1e-6);
        assertEquals(0.45 + 5.0 * 0.1, alpha.getDeltaMovement().y, 1e-6);
        // Once airborne, the held jump must add no upward motion.
        alpha.setOnGround(false);
        alpha.setDeltaMovement(0, 0, 0);
        ticks(1);
        assertEquals(0.0, alpha.getDeltaMovement().y);
        alpha.setOnGround(true);

        // Unsaddled, the same inputs must leave the alpha still.
        data(alpha).isSaddled = false;
        alpha.setDeltaMovement(0, 0, 0);
        ticks(1);
        assertEquals(0.0, alpha.getDeltaMovement().length());

        owner.stopRiding();
        ticks(1);
        assertEquals(0.6, alpha.getAttribute(Attributes.STEP_HEIGHT).getBaseValue());
    }

    @Test
    void berserkWolvesHuntNearbyMonstersButNeverCreepers() {
        Wolf wolf = wolf(false, "UNAWAKENED", 3, 1);
        data(wolf).isBerserk = true;
        // The nearby creeper and monster(30, 20) must stay untargeted; only monster(8, 20) becomes
        // the target.
        Creeper creeper = new Creeper(level);
        creeper.setPos(3, 64, 0);
        level.addFreshEntity(creeper);
        monster(30, 20);
        ticks(1);
        assertNull(wolf.getTarget());

        Monster near = monster(8, 20);
        ticks(1);
        assertSame(near, wolf.getTarget());
    }

    @Test
    void ghostsGetOnlyParticlesAndShadowfangsShareNightVision() {
        Wolf ghost = wolf(false, "SHADOWFANG", 10, 1);
        data(ghost).isGhost = true;
        // A ghost Shadowfang must neither get night vision itself nor give the owner haste.
        ticks(1);
        assertFalse(ghost.hasEffect(MobEffects.NIGHT_VISION));
        assertFalse(owner.hasEffect(MobEffects.DIG_SPEED));

        Wolf shadow = wolf(false, "SHADOWFANG", 3, 20);
        ticks(1);
        assertTrue(shadow.hasEffect(MobEffects.NIGHT_VISION));
        assertFalse(owner.hasEffect(MobEffects.NIGHT_VISION));
        // Only after moving to x 10 does this Shadowfang's night vision reach the owner.
        shadow.setPos(10, 64, 0);
        ticks(1);
        assertTrue(owner.hasEffect(MobEffects.NIGHT_VISION));
    }

    @Test
    void shamanPulseHealsTheOwnerAndNearbyPackEvery80Ticks() {
        Wolf shaman = wolf(false, "SHAMAN", 10, 5);
        Wolf near = wolf(false, "UNAWAKENED", 1, 15);
        Wolf far = wolf(false, "UNAWAKENED", 1, 30);
        owner.setHealth(10);
        for (Wolf w : new Wolf[] {shaman, near, far}) w.setHealth(10);
        // After 79 ticks the owner is still at 10; the 80th tick must give the owner 2, give the
        // shaman and the wolf made with 15 three each, and leave the one made with 30 at 10.
        ticks(79);
        assertEquals(10.0f, owner.getHealth());
        ticks(1);
        assertEquals(12.0f, owner.getHealth());
        assertEquals(13.0f, shaman.getHealth());
        assertEquals(13.0f, near.getHealth());
        assertEquals(10.0f, far.getHealth());
    }

    @Test
    void bloodhoundsPickUpItemsThatFitWhole() {
        wolf(false, "BLOODHOUND", 10, 1);
        ItemEntity near = new ItemEntity(level, 6, 64, 0, new ItemStack(Items.BONE, 3));
        ItemEntity far = new ItemEntity(level, 20, 64, 0, new ItemStack(Items.BONE, 3));
        level.addFreshEntity(near);
        level.addFreshEntity(far);
        // Within one tick, the bones at x 6 go into slot 0 and the ones at x 20 are left.
        ticks(1);
        assertFalse(near.isAlive());
        assertTrue(far.isAlive());
        assertEquals(3, owner.getInventory().getItem(0).getCount());

        ItemEntity dropped = new ItemEntity(level, 1, 64, 0, new ItemStack(Items.BONE));
        // The pickup delay keeps this bone on the ground, and discarding it keeps it out of the
        // next step.
        dropped.setPickUpDelay(40);
        level.addFreshEntity(dropped);
        ticks(1);
        assertTrue(dropped.isAlive());
        dropped.discard();

        // Slots 1 to 35 hold full stacks and slot 0 holds 60 bones, so only 4 of the 10 fit: slot
        // 0 reaches 64 and the entity keeps 6.
        for (int i = 1; i < 36; i++) owner.getInventory().setItem(i, new ItemStack(Items.STICK, 64));
        owner.getInventory().getItem(0).setCount(60);
        ItemEntity big = new ItemEntity(level, 2, 64, 0, new ItemStack(Items.BONE, 10));
        level.addFreshEntity(big);
        ticks(1);
        assertTrue(big.isAlive());
        assertEquals(6, big.getItem().getCount());
        assertEquals(64, owner.getInventory().getItem(0).getCount());
    }

    @Test
    void level20BloodhoundMarksMonstersAndTracksTheBestOre() {
        Wolf hound = wolf(false, "BLOODHOUND", 20, 1);
        Monster marked = monster(25, 20);
        Monster unmarked = monster(50, 20);
        level.setBlock(new BlockPos(1, 60, 0), Blocks.DIAMOND_ORE);
        level.setBlock(new BlockPos(1, 64, 5), Blocks.DEEPSLATE_DIAMOND_ORE);
        level.setBlock(new BlockPos(3, 64, 0), Blocks.GOLD_ORE);
        level.setBlock(new BlockPos(10, 64, 0), Blocks.ANCIENT_DEBRIS);
        // Ancient debris must win over the diamond and gold ores, monster(25, 20) gets marked but
        // monster(50, 20) does not, and the tracking hound sits and glows.
        toPulse();
        assertTrue(marked.hasEffect(MobEffects.GLOWING));
        assertFalse(unmarked.hasEffect(MobEffects.GLOWING));
        assertTrue(hound.isInSittingPose());
        assertTrue(hound.hasEffect(MobEffects.GLOWING));
        assertEquals("[action bar] 🐾 Tracking Scent: Ancient Debris (10 blocks away)", last(owner));

        // The next tick must name the plain Diamond Ore at 3 blocks, not the deepslate one or the
        // gold ore.
        level.setBlock(new BlockPos(10, 64, 0), Blocks.AIR);
        ticks(1);
        assertEquals("[action bar] 🐾 Tracking Scent: Diamond Ore (3 blocks away)", last(owner));
        for (BlockPos ore : new BlockPos[] {new BlockPos(1, 60, 0), new BlockPos(1, 64, 5), new BlockPos(3, 64, 0)}) level.setBlock(ore, Blocks.AIR);
        // Removing every ore must end tracking within this single tick, without waiting for the
        // next pulse.
        ticks(1);
        assertEquals("[action bar] 🧭 Scent lost... target was removed.", last(owner));
        assertFalse(hound.isInSittingPose());
        assertFalse(hound.hasEffect(MobEffects.GLOWING));
    }

    @Test
    void customScentComesFirstAndFadesWhenTheOwnerLeaves() {
        Wolf hound = wolf(false, "BLOODHOUND", 20, 1);
        // The custom key beats ancient debris: the redstone block 12 blocks away is reported even
        // though the debris sits at x 2.
        data(hound).scentTarget = "minecraft:redstone_block";
        level.setBlock(new BlockPos(2, 64, 0), Blocks.ANCIENT_DEBRIS);
        level.setBlock(new BlockPos(12, 64, 0), Blocks.REDSTONE_BLOCK);
        toPulse();
        assertEquals("[action bar] 🎯 Tracking Target: Redstone Block (12 blocks away)", last(owner));

        owner.setPos(-20, 64, 0);
        ticks(1);
        assertEquals("[action bar] 🧭 Scent faded... you moved too far away.", last(owner));
        assertFalse(hound.isInSittingPose());
    }

    @Test
    void nearbyWolvesGiveHasteAndPackEffects() {
        wolf(false, "UNAWAKENED", 9, 1);
        ticks(1);
        assertFalse(owner.hasEffect(MobEffects.DIG_SPEED));
        assertFalse(owner.hasEffect(MobEffects.REGENERATION));

        // With this level 10 wolf added, the owner gets haste amplifier 0, regeneration and
        // absorption amplifier 2, where one level 9 wolf gave neither haste nor regeneration.
        Wolf beta = wolf(false, "UNAWAKENED", 10, 2);
        wolf(false, "UNAWAKENED", 3, 40);
        ticks(1);
        assertEquals(0, owner.getEffect(MobEffects.DIG_SPEED).getAmplifier());
        assertTrue(owner.hasEffect(MobEffects.REGENERATION));
        assertEquals(2, owner.getEffect(MobEffects.ABSORPTION).getAmplifier());

        // Raising this wolf to level 20 and adding five more lifts haste to amplifier 1 and
        // absorption to 4.
        data(beta).level = 20;
        for (int x = 3; x < 8; x++) wolf(false, "UNAWAKENED", 1, x);
        ticks(1);
        assertEquals(1, owner.getEffect(MobEffects.DIG_SPEED).getAmplifier());
        assertEquals(4, owner.getEffect(MobEffects.ABSORPTION).getAmplifier());
    }
}

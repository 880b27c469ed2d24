/*
 * Checks the starter Alpha bound to a player on login and the setup of newly tamed wolves. A
 * player gets one Alpha beside them no matter how often they log in. A tame event turns a wild
 * wolf into a half-size pup, while wolves that already have RPG data are left alone.
 */
package org.valnonex.starterwolf2_0;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.AnimalTameEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;
import org.valnonex.starterwolf2_0.capability.WolfData;

class LoginAndTameTest extends ModTest {
    @Test
    void firstLoginBindsOneStarterAlphaAndNeverASecond() {
        // Logging in twice must still leave exactly one wolf in the box around the origin and only
        // one chat line.
        post(new PlayerEvent.PlayerLoggedInEvent(owner));
        post(new PlayerEvent.PlayerLoggedInEvent(owner));

        List<Wolf> wolves = level.getEntitiesOfClass(Wolf.class, new AABB(-1, 60, -1, 1, 70, 1));
        assertEquals(1, wolves.size());
        Wolf alpha = wolves.get(0);
        WolfData data = data(alpha);
        assertSame(owner, alpha.getOwner());
        assertTrue(data.isStarter && data.isRpg);
        assertEquals("ALPHA", data.archetype);
        assertEquals(1, data.level);
        assertEquals(40.0f, alpha.getMaxHealth());
        assertEquals(DyeColor.RED, alpha.getCollarColor());
        assertEquals(List.of("✨ Your immortal Starter Alpha Wolf has bound to your soul!"), owner.shown);
    }

    @Test
    void tamingAWildWolfMakesAPupAndKeepsExistingRpgData() {
        // The wolf is tamed before the event is posted, so it already has an owner when the
        // listener runs.
        Wolf wild = EntityType.WOLF.create(level);
        wild.tame(owner);
        post(new AnimalTameEvent(wild, owner));
        WolfData pup = data(wild);
        assertTrue(pup.isRpg);
        assertEquals("UNAWAKENED", pup.archetype);
        assertEquals(1, pup.level);
        assertTrue(wild.isBaby());
        assertEquals(0.5, wild.getAttributeValue(Attributes.SCALE));
        assertEquals("🐾 You tamed a wild Pup! Raise it to Beta (Level 10) to awaken its true power.", last(owner));

        // A wolf already marked RPG keeps its Shaman archetype and level 12 on taming, and no
        // second message is sent.
        Wolf shaman = wolf(false, "SHAMAN", 12, 0);
        post(new AnimalTameEvent(shaman, owner));
        assertEquals("SHAMAN", data(shaman).archetype);
        assertEquals(12, data(shaman).level);
        assertEquals(1, owner.shown.size());
    }
}

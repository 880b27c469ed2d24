/*
 * Checks the WolfData capability: wolves from EntityType.WOLF carry it, a Monster does not, and
 * level, archetype and satchel bytes survive a save and reload.
 */
package org.valnonex.starterwolf2_0;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Monster;

import org.junit.jupiter.api.Test;
import org.valnonex.starterwolf2_0.capability.ModCapabilities;
import org.valnonex.starterwolf2_0.capability.WolfData;

class WolfDataTest extends ModTest {
    @Test
    void everyWolfAndNoOtherEntityCarriesWolfData() {
        assertNotNull(data(EntityType.WOLF.create(level)));
        assertFalse(new Monster(level).getCapability(ModCapabilities.WOLF_DATA_CAPABILITY).isPresent());
    }

    @Test
    void wolfDataSurvivesSaveAndLoad() {
        Wolf wolf = EntityType.WOLF.create(level);
        WolfData data = data(wolf);
        data.level = 7;
        data.archetype = "SHAMAN";
        data.satchelData = new byte[] {1, 2, 3};

        Wolf reloaded = EntityType.WOLF.create(level);
        // The values reach the second wolf only through the tag that saveWithoutId writes and load
        // reads, so a field that is left out of saving or loading fails here.
        reloaded.load(wolf.saveWithoutId(new CompoundTag()));
        WolfData loaded = data(reloaded);
        assertEquals(7, loaded.level);
        assertEquals("SHAMAN", loaded.archetype);
        assertArrayEquals(new byte[] {1, 2, 3}, loaded.satchelData);
    }
}

/*
 * Builds the mod by hand and checks that its data component holders stay empty (get throws) until
 * a RegisterEvent is posted on the mod's own event bus. After that, all three hold components, and
 * HAS_GEM and GEM_RESIST are distinct.
 */
package org.valnonex.starterwolf2_0;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

import org.junit.jupiter.api.Test;
import org.valnonex.starterwolf2_0.registry.ModDataComponents;

class ModLoadTest {
    @Test
    void dataComponentsExistOnlyAfterRegistrationOnTheModBus() {
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
        new Starterwolf2_0(context);
        assertThrows(NullPointerException.class, ModDataComponents.HAS_GEM::get);

        context.getModEventBus().post(new RegisterEvent());
        assertNotNull(ModDataComponents.HAS_GEM.get());
        assertNotNull(ModDataComponents.GEM_LIFESTEAL.get());
        assertNotNull(ModDataComponents.GEM_RESIST.get());
        assertNotSame(ModDataComponents.HAS_GEM.get(), ModDataComponents.GEM_RESIST.get());
    }
}

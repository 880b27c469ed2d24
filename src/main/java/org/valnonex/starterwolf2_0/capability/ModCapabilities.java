/*
 * Gives wolf entities a WolfData capability when Forge attaches capabilities to an entity. The
 * static handler is subscribed by class on the Forge bus, and other code reaches the data through
 * WOLF_DATA_CAPABILITY.
 */
package org.valnonex.starterwolf2_0.capability;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.valnonex.starterwolf2_0.Starterwolf2_0;

public class ModCapabilities {
    /**
     * The token's generic type selects the WolfData capability, registered through the
     * @AutoRegisterCapability annotation on WolfData.
     */
    public static final Capability<WolfData> WOLF_DATA_CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});

    @SubscribeEvent
    public static void onAttachCapabilitiesEntity(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Wolf) {
            // The attach is skipped when a provider already supplies this capability, so the same
            // data is not added twice to one wolf.
            if (!event.getObject().getCapability(WOLF_DATA_CAPABILITY).isPresent()) {
                event.addCapability(ResourceLocation.fromNamespaceAndPath(Starterwolf2_0.MODID, "wolf_data"), new WolfDataProvider());
            }
        }
    }
}

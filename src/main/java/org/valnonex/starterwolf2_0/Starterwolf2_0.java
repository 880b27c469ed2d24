/*
 * Mod entry point: Forge builds it with the loading context, and it wires the mod's pieces onto
 * two buses. Data component registrations go on the mod event bus, while the capability attacher,
 * the event handlers, the tick handler and the command registrar are subscribed on the global
 * Forge bus.
 */
package org.valnonex.starterwolf2_0;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.valnonex.starterwolf2_0.capability.ModCapabilities;
import org.valnonex.starterwolf2_0.events.ModEvents;
import org.valnonex.starterwolf2_0.events.StarterWolfCommand;
import org.valnonex.starterwolf2_0.events.WolfTickHandler;
import org.valnonex.starterwolf2_0.registry.ModDataComponents;

@Mod(Starterwolf2_0.MODID)
public class Starterwolf2_0 {
    public static final String MODID = "starterwolf2_0";

    public Starterwolf2_0(FMLJavaModLoadingContext context) {
        IEventBus modBus = context.getModEventBus();

        ModDataComponents.DATA_COMPONENTS.register(modBus);

        // The class is registered rather than an instance, so only its static @SubscribeEvent
        // methods are subscribed.
        MinecraftForge.EVENT_BUS.register(ModCapabilities.class);
        MinecraftForge.EVENT_BUS.register(new ModEvents());
        MinecraftForge.EVENT_BUS.register(new WolfTickHandler());
        MinecraftForge.EVENT_BUS.register(new StarterWolfCommand());
    }
}

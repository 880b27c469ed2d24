// Stand-in for the host's mod loader: constructs a @Mod class with its context, then fires
// registration on its mod bus. Each mod class is loaded once per run, as the Forge bus is static.
package net.minecraftforge.fml;

import java.util.HashSet;
import java.util.Set;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    private static final Set<Class<?>> loaded = new HashSet<>();

    public static synchronized void load(Class<?> modClass) {
        if (!modClass.isAnnotationPresent(Mod.class) || !loaded.add(modClass)) return;
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
        try {
            modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not construct " + modClass.getName(), e);
        }
        // Fired once for all registries here, whereas Forge fires one RegisterEvent per registry.
        context.getModEventBus().post(new RegisterEvent());
    }
}

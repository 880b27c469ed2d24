/*
 * Registers three boolean data components for item stacks under the mod's namespace through a
 * Forge deferred register. Each one is persisted with a codec and synced to clients with a
 * byte-buffer codec. The RegistryObject fields resolve only after DATA_COMPONENTS is added to an
 * event bus and registration has run.
 */
package org.valnonex.starterwolf2_0.registry;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import org.valnonex.starterwolf2_0.Starterwolf2_0;

public class ModDataComponents {
    /**
     * The suppliers given to register are not called when this class loads; they are called only
     * when the data component registry event fires.
     */
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, Starterwolf2_0.MODID);

    /**
     * Saved with the item stack and synced to clients.
     */
    public static final RegistryObject<DataComponentType<Boolean>> HAS_GEM =
            DATA_COMPONENTS.register("has_gem", () ->
                    DataComponentType.<Boolean>builder()
                            .persistent(com.mojang.serialization.Codec.BOOL)
                            .networkSynchronized(net.minecraft.network.codec.ByteBufCodecs.BOOL)
                            .build());

    /**
     * A stack without this component returns null from get, so readers should supply a default.
     */
    public static final RegistryObject<DataComponentType<Boolean>> GEM_LIFESTEAL =
            DATA_COMPONENTS.register("gem_lifesteal", () ->
                    DataComponentType.<Boolean>builder()
                            .persistent(com.mojang.serialization.Codec.BOOL)
                            .networkSynchronized(net.minecraft.network.codec.ByteBufCodecs.BOOL)
                            .build());

    /**
     * Each registered name must be unique within the mod namespace, because a duplicate name makes
     * registration fail.
     */
    public static final RegistryObject<DataComponentType<Boolean>> GEM_RESIST =
            DATA_COMPONENTS.register("gem_resist", () ->
                    DataComponentType.<Boolean>builder()
                            .persistent(com.mojang.serialization.Codec.BOOL)
                            .networkSynchronized(net.minecraft.network.codec.ByteBufCodecs.BOOL)
                            .build());
}

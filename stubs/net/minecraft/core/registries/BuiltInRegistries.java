// Stand-in for the host's BuiltInRegistries: the game's items, blocks and data component types
// under their keys, and the registries themselves.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>("air");
    public static final Registry<Item> ITEM = new Registry<>("air");
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new Registry<>(null);
    public static final Registry<Registry<?>> REGISTRY = new Registry<>(null);

    static { REGISTRY.register("data_component_type", DATA_COMPONENT_TYPE); }
}

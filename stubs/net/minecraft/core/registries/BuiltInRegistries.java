// Stand-in for the host's BuiltInRegistries: the game's items and blocks under their keys.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>("air");
    public static final Registry<Item> ITEM = new Registry<>("air");
}

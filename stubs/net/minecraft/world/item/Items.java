// Stand-in for the host's Items: the items the mod names, under their game keys.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Registers only the items listed here, as plain Item or BlockItem objects with no settings, while
 * the game's Items registers every vanilla item with its own properties.
 */
public class Items {
    public static final Item AIR = block(Blocks.AIR);
    public static final Item WOLF_ARMOR = item("wolf_armor");
    public static final Item DIAMOND = item("diamond");
    public static final Item REDSTONE_BLOCK = block(Blocks.REDSTONE_BLOCK);
    public static final Item GOLD_INGOT = item("gold_ingot");
    public static final Item EMERALD = item("emerald");
    public static final Item AMETHYST_SHARD = item("amethyst_shard");
    public static final Item BONE = item("bone");
    public static final Item STICK = item("stick");
    public static final Item SADDLE = item("saddle");
    public static final Item PLAYER_HEAD = item("player_head");
    public static final Item GRAY_STAINED_GLASS_PANE = block(Blocks.GRAY_STAINED_GLASS_PANE);
    public static final Item NAME_TAG = item("name_tag");
    public static final Item RED_DYE = item("red_dye");
    public static final Item IRON_SWORD = item("iron_sword");
    public static final Item SUGAR = item("sugar");
    public static final Item STRING = item("string");
    public static final Item LEAD = item("lead");
    public static final Item BLAZE_POWDER = item("blaze_powder");
    public static final Item IRON_CHESTPLATE = item("iron_chestplate");
    public static final Item CHEST = block(Blocks.CHEST);
    public static final Item TOTEM_OF_UNDYING = item("totem_of_undying");
    public static final Item RECOVERY_COMPASS = item("recovery_compass");
    public static final Item BARRIER = block(Blocks.BARRIER);

    private static Item item(String key) { return BuiltInRegistries.ITEM.register(key, new Item()); }

    private static Item block(Block block) {
        return BuiltInRegistries.ITEM.register(BuiltInRegistries.BLOCK.getKey(block).toString(), new BlockItem());
    }
}

// Stand-in for the host's Blocks: the blocks the mod names, under their game keys.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Registers only these blocks, as plain Block objects with no settings, while the game's Blocks
 * registers every vanilla block with its properties.
 */
public class Blocks {
    public static final Block AIR = register("air");
    public static final Block ANCIENT_DEBRIS = register("ancient_debris");
    public static final Block DIAMOND_ORE = register("diamond_ore");
    public static final Block DEEPSLATE_DIAMOND_ORE = register("deepslate_diamond_ore");
    public static final Block EMERALD_ORE = register("emerald_ore");
    public static final Block DEEPSLATE_EMERALD_ORE = register("deepslate_emerald_ore");
    public static final Block GOLD_ORE = register("gold_ore");
    public static final Block DEEPSLATE_GOLD_ORE = register("deepslate_gold_ore");
    public static final Block REDSTONE_BLOCK = register("redstone_block");
    public static final Block GRAY_STAINED_GLASS_PANE = register("gray_stained_glass_pane");
    public static final Block CHEST = register("chest");
    public static final Block BARRIER = register("barrier");

    private static Block register(String key) { return BuiltInRegistries.BLOCK.register(key, new Block()); }
}

// Stand-in for the host's BlockItem: the item that places a block, under the block's key.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block) { this.block = block; }

    public Block getBlock() { return block; }
}

// Stand-in for the host's BlockItem: the item that places a block, under the block's key.
package net.minecraft.world.item;

public class BlockItem extends Item {}

// Stand-in for the host's Block: a kind of block, named after its registry key.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultState = new BlockState(this);

    public BlockState defaultBlockState() { return defaultState; }

    /**
     * Built from the key's path; the host's name is a translatable one.
     */
    public Component getName() { return Component.literal(Item.nameOf(BuiltInRegistries.BLOCK.getKey(this))); }
}

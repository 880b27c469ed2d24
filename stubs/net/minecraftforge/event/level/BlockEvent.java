// Stand-in for the host's Forge BlockEvent and its block-break event.
package net.minecraftforge.event.level;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
    /**
     * This BreakEvent has no level, position or block state, all of which Forge's carries.
     */
    public static class BreakEvent extends BlockEvent {
        private final Player player;
        private final int expToDrop;

        public BreakEvent(Player player, int expToDrop) {
            this.player = player;
            this.expToDrop = expToDrop;
        }

        public Player getPlayer() { return player; }

        public int getExpToDrop() { return expToDrop; }
    }
}

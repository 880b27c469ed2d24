/*
 * Drives the mod's starterwolf commands through the shared dispatcher at chosen permission levels.
 * It checks XP grants to nearby wolves, rejection of bad amounts and low permissions, the player
 * requirement, and the reload reply.
 */
package org.valnonex.starterwolf2_0;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.Wolf;

import org.junit.jupiter.api.Test;

class CommandTest extends ModTest {
    @Test
    void operatorAddXpLevelsNearbyOwnedWolves() throws CommandSyntaxException {
        Wolf pup = wolf(false, "UNAWAKENED", 1, 5);
        wolf(false, "UNAWAKENED", 1, 40);

        // Level 1 needs 75 XP, so 100 XP gives level 2 with 25 left. Only the pup at x=5 counts as
        // nearby; the wolf at x=40 does not.
        run("starterwolf addxp 100", owner, 2);
        assertEquals(2, data(pup).level);
        assertEquals(25, data(pup).xp);
        assertEquals("Added 100 XP to 1 nearby wolves!", last(owner));
        // Zero and non-numeric amounts both fail with a syntax exception instead of a chat reply.
        assertThrows(CommandSyntaxException.class, () -> run("starterwolf addxp 0", owner, 2));
        assertThrows(CommandSyntaxException.class, () -> run("starterwolf addxp ten", owner, 2));
    }

    @Test
    void permissionAndPlayerChecks() throws CommandSyntaxException {
        ServerPlayer guest = join("Guest");
        assertThrows(CommandSyntaxException.class, () -> run("starterwolf reload", guest, 0));
        assertThrows(CommandSyntaxException.class, () -> run("starterwolf addxp 5", guest, 0));
        // A null player gives a source with no player, and even permission 4 does not get past the
        // player requirement.
        CommandSyntaxException console = assertThrows(CommandSyntaxException.class, () -> run("starterwolf pack", null, 4));
        assertEquals("A player is required to run this command here", console.getMessage());

        run("starterwolf reload", owner, 2);
        assertEquals("✅ StarterWolf configuration reloaded successfully!", last(owner));
    }
}

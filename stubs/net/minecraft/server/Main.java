// Stand-in for the host's server start: loads the mod, logs one operator player in, then reads
// standard input; "/..." runs a command, any other line is chat, and one world tick follows each.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.ModLoader;

import org.valnonex.starterwolf2_0.Starterwolf2_0;

public class Main {
    public static void main(String[] args) throws IOException {
        ModLoader.load(Starterwolf2_0.class);
        ServerLevel level = new ServerLevel();
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));

        ServerPlayer player = new ServerPlayer(level, "Player");
        player.setPos(0, 64, 0);
        level.addFreshEntity(player);
        CommandSourceStack source = new CommandSourceStack(player, 4);
        System.out.println("Player joined the game");
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            if (line.startsWith("/")) {
                try {
                    dispatcher.execute(line.substring(1), source);
                } catch (CommandSyntaxException e) {
                    System.out.println(e.getMessage());
                }
            } else if (!MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player, line))) {
                System.out.println("<" + player.getName().getString() + "> " + line);
            }
            // One tick follows each input line here, so time stands still between lines, unlike
            // the host's server, which ticks twenty times a second on its own.
            level.tick();
        }
    }
}

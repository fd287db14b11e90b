// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, with which permission level.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final ServerLevel level;
    private final Vec3 position;
    private final int permission;

    public CommandSourceStack(ServerPlayer player, ServerLevel level, Vec3 position, int permission) {
        this.player = player;
        this.level = level;
        this.position = position;
        this.permission = permission;
    }

    public MinecraftServer m_81377_() { return level.m_7654_(); } // getServer
    public ServerLevel m_81372_() { return level; } // getLevel
    public Vec3 m_81371_() { return position; } // getPosition
    public ServerPlayer m_230896_() { return player; } // getPlayer
    public ServerPlayer m_81375_() throws CommandSyntaxException { // getPlayerOrException
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }
    public boolean m_6761_(int level) { return permission >= level; } // hasPermission

    /**
     * The message is flattened to plain text before it turns red, so its styles and click events
     * are lost.
     */
    public void m_81352_(Component message) { send(Component.m_237113_(message.getString()).m_130940_(ChatFormatting.RED)); } // sendFailure
    /**
     * The broadcast flag is ignored here, while Minecraft can also tell online operators when it
     * is set.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcast) { send(message.get()); } // sendSuccess

    private void send(Component message) {
        if (player != null) player.m_213846_(message);
        else MinecraftServer.LOGGER.info("[Server] {}", message.getString());
    }
}

// Stand-in for Minecraft's ServerPlayer: its connection, level, permission level and messages.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerAbilitiesPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_; // connection
    private final MinecraftServer server;
    private int permissionLevel;
    private boolean disconnected;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID id, String name, Minecraft client) {
        super(level, id, name);
        this.server = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(this, client);
    }

    @Override public MinecraftServer m_20194_() { return server; } // getServer
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); } // serverLevel
    public boolean m_9232_() { return disconnected; } // hasDisconnected
    public void disconnect() { disconnected = true; }
    /**
     * Permission level is a plain field that starts at 0 and changes only through
     * setPermissionLevel, unlike Minecraft, where the server's operator list decides it.
     */
    public int permissionLevel() { return permissionLevel; }
    public void setPermissionLevel(int level) { permissionLevel = level; }
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, m_284548_(), m_20182_(), permissionLevel); }

    @Override public void m_6885_() { if (f_8906_ != null) f_8906_.m_9829_(new ClientboundPlayerAbilitiesPacket(m_150110_())); } // onUpdateAbilities
    @Override public void m_5661_(Component message, boolean actionBar) { f_8906_.m_9829_(new ClientboundSystemChatPacket(message, actionBar)); } // displayClientMessage
    @Override public void m_213846_(Component message) { m_5661_(message, false); } // sendSystemMessage
}

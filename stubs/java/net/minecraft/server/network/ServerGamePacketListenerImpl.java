// Stand-in for Minecraft's server-side connection of a player: keeps what was sent and hands it to the integrated client.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public ServerPlayer player;
    private final Minecraft client;
    public final List<Packet<?>> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player, Minecraft client) { this.player = player; this.client = client; }

    public Minecraft client() { return client; }

    public void m_9829_(Packet<?> packet) { // send
        sent.add(packet);
        if (client != null) client.execute(() -> packet.applyOnClient(client));
    }

    public <T> List<T> sent(Class<T> type) { return sent.stream().filter(type::isInstance).map(type::cast).toList(); }
}

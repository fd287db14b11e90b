// Stand-in for Minecraft's PlayerList: players joining, leaving and respawning.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    public List<ServerPlayer> m_11314_() { return players; } // getPlayers
    public MinecraftServer m_7873_() { return server; } // getServer

    /** A player joins the level at x, y, z; client is the integrated client playing them, or null. */
    public ServerPlayer placeNewPlayer(String name, ServerLevel level, double x, double y, double z, Minecraft client) {
        ServerPlayer player = new ServerPlayer(server, level, UUID.nameUUIDFromBytes(name.getBytes()), name, client);
        player.m_7678_(x, y, z, 0.0F, 0.0F);
        players.add(player);
        level.addPlayer(player);
        if (client != null) client.joinWorld(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void remove(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.disconnect();
        player.m_142687_(Entity.RemovalReason.DISCARDED);
        players.remove(player);
    }

    /** The dead player is replaced by a new one that keeps the persisted data, as Forge's clone does. */
    public ServerPlayer respawn(ServerPlayer old) {
        ServerLevel level = old.m_284548_();
        ServerPlayer fresh = new ServerPlayer(server, level, old.m_20148_(), old.getScoreboardName(), old.f_8906_.client());
        CompoundTag persisted = old.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        fresh.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, persisted.copy());
        // The new player stands where the old one died, unlike Minecraft's respawn, which places
        // it at the respawn point.
        fresh.m_7678_(old.m_20185_(), old.m_20186_(), old.m_20189_(), 0.0F, 0.0F);
        fresh.setGameMode(old.gameMode());
        // wasDeath is always true here, while Minecraft passes false when a player comes back from
        // the End.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, old, true));
        old.m_142687_(Entity.RemovalReason.CHANGED_DIMENSION);
        players.set(players.indexOf(old), fresh);
        level.addPlayer(fresh);
        if (fresh.f_8906_.client() != null) fresh.f_8906_.client().joinWorld(fresh);
        return fresh;
    }
}

package com.renvetix;

import com.renvetix.entity.BansheeEntity;
import com.renvetix.registry.ModEntities;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.storage.WorldOptions;

/** Single-player on the stand-in host: a client that loaded the mod, an integrated server and one player at (0.5, 64, 0.5). */
public final class TestWorld implements AutoCloseable {
    public final Minecraft client;
    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;

    public TestWorld() { this(new WorldOptions(1L, true)); }

    public TestWorld(WorldOptions options) {
        client = Minecraft.start();
        player = client.openWorld(options, "Tester", 0.5, 64.0, 0.5);
        server = client.getSingleplayerServer();
        level = player.m_284548_();
    }

    /** Runs whole single-player ticks: server, client, frame. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) client.runTick();
    }

    /** A banshee spawned by command at x, y, z, facing north. */
    public BansheeEntity banshee(double x, double y, double z) {
        BansheeEntity banshee = ModEntities.BANSHEE.get().m_20615_(level);
        banshee.m_7678_(x, y, z, 180.0F, 0.0F);
        banshee.m_6518_(level, level.m_6436_(banshee.m_20183_()), MobSpawnType.COMMAND, null, null);
        level.m_7967_(banshee);
        return banshee;
    }

    @Override
    public void close() { client.leaveWorld(); }
}

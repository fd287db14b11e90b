// Stand-in for Minecraft's ServerLevel: ticks its entities in order, tracks which players see which entity, sends particles and sounds.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerLevel extends Level implements WorldGenLevel {
    /** Blocks, on each horizontal axis, within which a player tracks an entity. */
    public static final int TRACKING_RANGE = 128;
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<Entity, Set<ServerPlayer>> seenBy = new IdentityHashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Data data) {
        super(dimension, false, data);
        this.server = server;
        this.chunkSource = new ServerChunkCache(this);
    }

    public MinecraftServer m_7654_() { return server; } // getServer
    @Override public MinecraftServer getServer() { return server; }
    @Override public ServerChunkCache m_7726_() { return chunkSource; } // getChunkSource
    @Override public RegistryAccess m_9598_() { return server.registryAccess(); } // registryAccess
    @Override public List<ServerPlayer> m_6907_() { return players; } // players
    @Override public ServerLevel m_6018_() { return this; } // getLevel
    @Override public long m_7328_() { return server.m_129910_().m_246337_().seed(); } // getSeed
    public StructureTemplateManager m_215082_() { return server.getStructureManager(); } // getStructureManager

    public void addPlayer(ServerPlayer player) {
        players.add(player);
        m_7967_(player);
    }

    public Set<ServerPlayer> getTrackingPlayers(Entity entity) { return Set.copyOf(seenBy.getOrDefault(entity, Set.of())); }

    public void tick() {
        data.gameTime++;
        // Day time always advances here, whereas Minecraft advances it only while the
        // doDaylightCycle game rule is on.
        data.dayTime++;
        for (Entity entity : allEntities()) {
            if (entity.m_213877_()) continue;
            if (entity instanceof ServerPlayer player) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
                player.m_8119_();
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            } else {
                entity.m_8119_();
            }
        }
        updateTracking();
    }

    private void updateTracking() {
        for (Entity entity : allEntities()) {
            Set<ServerPlayer> seen = seenBy.computeIfAbsent(entity, ignored -> new LinkedHashSet<>());
            for (ServerPlayer player : List.copyOf(players)) {
                if (player == entity) continue;
                // One fixed box is used for every entity, whereas Minecraft's tracking range
                // depends on the entity type and the view distance.
                boolean near = Math.abs(player.m_20185_() - entity.m_20185_()) <= TRACKING_RANGE
                        && Math.abs(player.m_20189_() - entity.m_20189_()) <= TRACKING_RANGE && !player.m_9232_();
                if (near && seen.add(player)) {
                    entity.m_6457_(player);
                    MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, entity));
                } else if (!near && seen.remove(player)) {
                    stopTracking(entity, player);
                }
            }
        }
    }

    private void stopTracking(Entity entity, ServerPlayer player) {
        entity.m_6452_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.StopTracking(player, entity));
    }

    @Override
    public void entityRemoved(Entity entity) {
        super.entityRemoved(entity);
        Set<ServerPlayer> seen = seenBy.remove(entity);
        if (seen != null) seen.forEach(player -> stopTracking(entity, player));
        if (entity instanceof ServerPlayer player) {
            players.remove(player);
            seenBy.forEach((other, watchers) -> { if (watchers.remove(player)) stopTracking(other, player); });
        }
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, // sendParticles
                                                  double xSpread, double ySpread, double zSpread, double speed) {
        int sent = 0;
        for (ServerPlayer player : players) {
            if (player.m_20182_().m_82557_(new net.minecraft.world.phys.Vec3(x, y, z)) < 32 * 32) {
                player.f_8906_.m_9829_(new ClientboundLevelParticlesPacket(particle, x, y, z, count));
                sent++;
            }
        }
        return sent;
    }

    @Override
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        float range = sound.range();
        for (ServerPlayer player : players) {
            if (player != except && player.m_20182_().m_82557_(new net.minecraft.world.phys.Vec3(x, y, z)) < range * range) {
                player.f_8906_.m_9829_(new ClientboundSoundPacket(sound, source, x, y, z, volume, pitch));
            }
        }
    }

    public void broadcast(Entity entity, Packet<?> packet) {
        if (entity instanceof ServerPlayer player) player.f_8906_.m_9829_(packet);
        getTrackingPlayers(entity).forEach(player -> player.f_8906_.m_9829_(packet));
    }
}

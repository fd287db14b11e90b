/*
 * Tracks, per running server, which players stand near the surface of a large haunted taiga forest
 * and sends that state to them. At the end of each server tick, finished background region builds
 * are moved into a size-capped cache. Every CHECK_INTERVAL ticks each player is updated: a taiga
 * biome underfoot calls inspect, which answers from a cached region or queues a build on a single
 * worker thread and returns NONE until a later tick collects it. The per-server Service holds the
 * cache, the pending builds and the active players. A full datapack reload replaces it, and a
 * server stop discards it.
 */
package com.renvetix.forest;

import com.renvetix.RenveTix;
import com.renvetix.network.ModNetwork;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.commands.Commands;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "renvetix")
public final class HauntedForestServer {
    /**
     * One Service per running server. It is created by inspect, or replaced on a full reload, so
     * the other lookups fall back to empty defaults until a first sample is requested.
     */
    private static final Map<MinecraftServer, Service> SERVICES = new HashMap<>();
    private HauntedForestServer() {}

    /**
     * True when the holder matches any of the three listed biome keys. It is used both for the
     * player's own position and inside the worker's per-point classifier.
     */
    public static boolean isTaiga(Holder<Biome> biome) {
        return biome.m_203565_(Biomes.f_48206_) || biome.m_203565_(Biomes.f_186763_) || biome.m_203565_(Biomes.f_186764_);
    }
    /**
     * Other levels get NONE at once and never cause a Service to be created.
     */
    public static ForestRegion.Sample inspect(ServerLevel level, int x, int z) {
        if (level.m_46472_() != Level.f_46428_) return ForestRegion.Sample.NONE;
        return SERVICES.computeIfAbsent(level.m_7654_(), ignored -> new Service()).sample(level, x, z);
    }
    /**
     * Counts only finished regions, not queued builds, and gives 0 before the first inspect on
     * this server.
     */
    public static int cachedRegions(MinecraftServer server) {
        Service service = SERVICES.get(server);
        return service == null ? 0 : service.ready.size();
    }
    /**
     * Reads the sample stored by the last update, so it can lag the player's real position by up
     * to CHECK_INTERVAL ticks.
     */
    public static ForestRegion.Sample activeForest(ServerPlayer player) {
        Service service = SERVICES.get(player.m_20194_());
        return service == null ? ForestRegion.Sample.NONE : service.active.getOrDefault(player.m_20148_(), ForestRegion.Sample.NONE);
    }
    @SubscribeEvent public static void reload(OnDatapackSyncEvent event) {
        // Only a full reload (no single joining player) discards the cached regions
        if (event.getPlayer() != null) return;
        // Dropping the Service discards every cached and pending region. A fresh one takes its
        // place, so regions are rebuilt against the reloaded data.
        MinecraftServer server = event.getPlayerList().m_7873_();
        // If no Service existed yet, nothing is created here; the next inspect makes one.
        Service service = SERVICES.remove(server);
        // shutdownNow abandons in-flight builds. Their futures are never collected. The active
        // players carry over, so those who leave the forest are still switched off.
        if (service != null) {
            service.worker.shutdownNow();
            Service fresh = new Service();
            fresh.active.putAll(service.active);
            SERVICES.put(server, fresh);
        }
    }
    @SubscribeEvent public static void tick(TickEvent.ServerTickEvent event) {
        // The tick event fires in more than one phase, so this keeps the work to once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = event.getServer();
        Service service = SERVICES.get(server);
        // Runs every tick, so a finished build reaches the cache promptly even between player
        // checks.
        if (service != null) service.collect();
        // Player checks run only on ticks that are multiples of the interval; with an interval of
        // 10 that is ticks 0, 10, 20 and so on.
        if (server.m_129921_() % ForestTuning.CHECK_INTERVAL != 0) return;
        for (ServerPlayer player : server.m_6846_().m_11314_()) update(player, false);
    }

    private static void update(ServerPlayer player, boolean diagnostic) {
        ServerLevel level = player.m_284548_();
        ForestRegion.Sample sample = ForestRegion.Sample.NONE;
        // A null chunk leaves surface false and the sample NONE, so the player counts as outside
        // the forest.
        LevelChunk chunk = level.m_7726_().m_7131_(player.m_146902_().f_45578_, player.m_146902_().f_45579_);
        boolean surface = false;
        if (chunk != null && player.m_6084_() && level.m_46472_() == Level.f_46428_) {
            // The & 15 gives the in-chunk column 0 to 15 for negative coordinates as well (x = -1
            // gives 15), and +1 moves from the heightmap value to the block above it.
            int ground = chunk.m_5885_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, player.m_146903_() & 15, player.m_146907_() & 15) + 1;
            // The band runs from 8 below ground to 24 above; with ground 70, heights 62 through 94
            // pass.
            surface = player.m_20186_() >= ground - 8 && player.m_20186_() <= ground + 24;
            // Only taiga positions call inspect, so region builds are queued only where a forest
            // can exist.
            if (isTaiga(level.m_204166_(player.m_20183_()))) sample = inspect(level, player.m_146903_(), player.m_146907_());
        }
        Service service = SERVICES.get(player.m_20194_());
        boolean active = surface && sample.haunted() && sample.large() && isTaiga(level.m_204166_(player.m_20183_()));
        boolean wasActive = service != null && service.active.containsKey(player.m_20148_());
        // A previously active player still gets a packet, so the client receives the switch-off;
        // depth is sent only while active.
        if (active || wasActive || diagnostic) ModNetwork.sendToPlayer(player, new ForestNetwork.State(level.m_46472_().m_135782_(), active, active ? sample.depth() : 0.0F, diagnostic));
        // Without a Service, nothing is recorded, so the next check cannot see this player as
        // previously active.
        if (service != null) {
            if (active) service.active.put(player.m_20148_(), sample);
            else service.active.remove(player.m_20148_());
        }
        // Identity is printed as unsigned hex, so a negative long shows no minus sign.
        if (diagnostic) player.m_213846_(Component.m_237113_(
                "[Forest dev] biome=" + level.m_204166_(player.m_20183_()).m_203543_().map(key -> key.m_135782_().toString()).orElse("unknown") +
                        " large=" + sample.large() + " haunted=" + sample.haunted() + " depth≈" + sample.depth() +
                        " id=" + Long.toUnsignedString(sample.identity(), 16) + " surface=" + surface +
                        " cache=" + (service == null ? 0 : service.ready.size()) + " pending=" + (service == null ? 0 : service.pending.size())));
    }

    @SubscribeEvent public static void commands(RegisterCommandsEvent event) {
        // Registration happens only when the JVM system property renvetix.forestDebug is "true",
        // and the command also requires the source's m_6761_(2) check.
        if (!Boolean.getBoolean("renvetix.forestDebug")) return;
        event.getDispatcher().register(Commands.m_82127_("renvetix").requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("forest").executes(context -> { update(context.getSource().m_81375_(), true); return 1; })));
    }
    @SubscribeEvent public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Only the stored entry is dropped; no switch-off packet is sent to the leaving player.
        Service service = SERVICES.get(event.getEntity().m_20194_());
        if (service != null) service.active.remove(event.getEntity().m_20148_());
    }
    @SubscribeEvent public static void stopping(ServerStoppingEvent event) {
        Service service = SERVICES.remove(event.getServer());
        if (service != null) { service.worker.shutdownNow(); service.pending.clear(); service.ready.clear(); service.active.clear(); }
    }

    private static final class Service {
        /**
         * One daemon thread runs builds one at a time and does not keep the JVM running on its
         * own.
         */
        private final ExecutorService worker = Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task, "Horror Banshee forest sampling"); thread.setDaemon(true); return thread;
        });
        // Access-ordered, so the eldest entry is the least recently used region
        private final LinkedHashMap<Long, ForestRegion> ready = new LinkedHashMap<>(16, 0.75F, true);
        /**
         * Holds at most PENDING_REGIONS builds, keyed like the ready cache.
         */
        private final Map<Long, CompletableFuture<ForestRegion>> pending = new HashMap<>();
        /**
         * Players whose last update was active, with the sample that made them active.
         */
        private final Map<UUID, ForestRegion.Sample> active = new HashMap<>();
        private void collect() {
            Iterator<Map.Entry<Long, CompletableFuture<ForestRegion>>> iterator = pending.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long, CompletableFuture<ForestRegion>> entry = iterator.next();
                if (!entry.getValue().isDone()) continue;
                // join here does not wait, because the future is already done; a failed or
                // cancelled build throws and is only logged.
                try { ready.put(entry.getKey(), entry.getValue().join()); }
                catch (Exception error) { RenveTix.LOGGER.error("Forest classification failed", error); }
                // The entry is removed even after a failure, so the region is not cached and a
                // later sample can queue it again.
                iterator.remove();
                while (ready.size() > ForestTuning.CACHE_REGIONS) ready.remove(ready.keySet().iterator().next());
            }
        }
        /**
         * Block coordinates are reduced to a region key. A cache hit also refreshes that region's
         * recency. A miss queues a build unless that region is already pending or the pending
         * limit is reached, and returns NONE either way.
         */
        private ForestRegion.Sample sample(ServerLevel level, int x, int z) {
            int rx = ForestRegion.region(x), rz = ForestRegion.region(z);
            long key = ForestRegion.key(rx, rz);
            ForestRegion cached = ready.get(key);
            if (cached != null) return cached.sample(x, z);
            if (!pending.containsKey(key) && pending.size() < ForestTuning.PENDING_REGIONS) {
                ChunkGenerator generator = level.m_7726_().m_8481_(); BiomeSource biomes = generator.m_62218_();
                // The generator, biome source, climate sampler and seed are read here and captured
                // by the task.
                Climate.Sampler climate = level.m_7726_().m_214994_().m_224579_(); long seed = level.m_7328_();
                // Each point the builder asks about is passed through QuartPos.m_175400_ and
                // queried at the fixed second coordinate 32, then classified with isTaiga.
                pending.put(key, CompletableFuture.supplyAsync(() -> ForestRegion.build(seed, rx, rz, (bx, bz) ->
                        isTaiga(biomes.m_203407_(QuartPos.m_175400_(bx), 32, QuartPos.m_175400_(bz), climate))), worker));
            }
            return ForestRegion.Sample.NONE;
        }
    }
}

/*
 * Runs the locate structure command for the crypt without blocking the server: start validates the
 * request and stores one Search per server, the end-of-tick handler advances it one step per tick,
 * and the stopping handler tears it down. Each step does one of three things: it waits on a
 * pending future, consumes a batch probe result, or schedules the next probe of up to eight
 * candidate chunks on the search's own worker thread. Candidates come from square rings of
 * placement cells around the caller, growing outward. A probe hit is confirmed by loading that
 * chunk and reading its structure start before the entrance is reported.
 */
package com.renvetix.worldgen;

import com.renvetix.RenveTix;
import com.mojang.datafixers.util.Either;

import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ChunkHolder;
import net.minecraft.server.level.ChunkLevel;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Asynchronous locate for the banshee crypt: walks random-spread candidate chunks ring by ring,
 * probes them off-thread and confirms a hit by loading the full chunk.
 */
@Mod.EventBusSubscriber(modid = "renvetix")
public final class BansheeCryptLocate {
    private static final ResourceLocation ID = new ResourceLocation("renvetix", "banshee_crypt");
    /**
     * Counted in rings of cells, not chunks. fillRing scales each offset by a factor from
     * placement, and rings 0 through MAX_RADIUS are all tried before the search reports not found.
     */
    private static final int MAX_RADIUS = 100;
    /**
     * Wall-clock limit of 90 seconds measured from Search creation; step checks it each tick
     * before any waiting, so a slow probe or chunk load cannot stretch the search past it.
     */
    private static final long TIMEOUT_NANOS = 90_000_000_000L;
    /**
     * Keyed by ChunkPos and ordered by a long taken from the position; the same position is passed
     * both when adding and removing, so releaseChunk matches what step added.
     */
    private static final TicketType<ChunkPos> LOCATE_TICKET = TicketType.m_9462_(
            "renvetix_crypt_locate", Comparator.comparingLong(ChunkPos::m_45588_));
    /**
     * Derived from the same ChunkStatus that step later requests, so the ticket and the load
     * request refer to one status.
     */
    private static final int TICKET_DISTANCE = 33 - ChunkLevel.m_287141_(ChunkStatus.f_62315_);
    /**
     * At most one search per server: start refuses while an entry exists, and tick or stopping
     * remove it.
     */
    private static final Map<MinecraftServer, Search> SEARCHES = new HashMap<>();

    private BansheeCryptLocate() {}

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        // Builds literal nodes locate, structure and the full crypt id, so only that exact id
        // reaches start; the requires predicate with 2 gates the whole branch.
        event.getDispatcher().register(Commands.m_82127_("locate")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("structure").then(Commands.m_82127_(ID.toString())
                        .executes(context -> BansheeCryptLocate.start(context.getSource())))));
    }

    /**
     * Returns 1 and leaves all work to tick on success. It returns 0 with not_found unless four
     * things hold: the registry entry is a BansheeCryptStructure, the set uses random-spread
     * placement, the server-side flag holds, and the level's structure state returns a non-empty
     * result for the crypt's holder.
     */
    private static int start(CommandSourceStack source) {
        MinecraftServer server = source.m_81377_();
        // A second request while one runs is rejected, not queued, so the running Search keeps its
        // source and origin.
        if (SEARCHES.containsKey(server)) {
            source.m_81352_(Component.m_237115_("commands.renvetix.locate.busy"));
            return 0;
        }
        ServerLevel level = source.m_81372_();
        Structure structure = level.m_9598_().m_175515_(Registries.f_256944_).m_7745_(ID);
        StructureSet set = level.m_9598_().m_175515_(Registries.f_256998_).m_7745_(ID);
        if (!(structure instanceof BansheeCryptStructure)
                || !(set != null && set.m_210004_() instanceof RandomSpreadStructurePlacement placement
                && server.m_129910_().m_246337_().m_247749_()
                && !level.m_7726_().m_255415_()
                .m_255260_(level.m_9598_().m_175515_(Registries.f_256944_)
                .m_246971_(ResourceKey.m_135785_(Registries.f_256944_, ID))).isEmpty())) {
            source.m_81352_(Component.m_237110_("commands.locate.structure.not_found", ID.toString()));
            return 0;
        }
        // placement is definitely bound here because every failing branch of the check above
        // returned.
        SEARCHES.put(server, new Search(source, structure, placement));
        source.m_288197_(() -> Component.m_237115_("commands.renvetix.locate.started"), false);
        return 1;
    }

    @SubscribeEvent
    public static void tick(TickEvent.ServerTickEvent event) {
        // Without the END filter, step would run twice each tick.
        if (event.phase != TickEvent.Phase.END) return;
        Search search = SEARCHES.get(event.getServer());
        if (search == null) return;
        // step returns true when the search is over (found, not found, timed out or abandoned) and
        // false to keep it for the next tick. An exception, including one rethrown by join from a
        // failed future, reports failure and then falls through to the same cleanup.
        try {
            if (!search.step()) return;
        } catch (Exception error) {
            RenveTix.LOGGER.error("Crypt locate failed", error);
            search.source.m_81352_(Component.m_237115_("commands.renvetix.locate.failed"));
        }
        // close cancels the probe, frees the held chunk and stops the worker; removing the entry
        // afterwards lets start accept a new request.
        search.close();
        SEARCHES.remove(event.getServer());
    }

    @SubscribeEvent
    public static void stopping(ServerStoppingEvent event) {
        // Ends any running search so its worker and chunk ticket don't outlive the server.
        Search search = SEARCHES.remove(event.getServer());
        if (search != null) search.close();
    }

    /**
     * State of one search carried across ticks. At most one of probe and chunk is pending: chunk
     * is created only after probe is cleared, and a new probe is scheduled only once chunk is
     * cleared.
     */
    private static final class Search {
        private final CommandSourceStack source;
        private final ServerLevel level;
        private final Structure structure;
        private final RandomSpreadStructurePlacement placement;
        private final BlockPos origin;
        private final LevelHeightAccessor height;
        /**
         * One daemon thread, so probes and chunk requests run in submission order, and a leftover
         * thread does not keep the JVM alive.
         */
        private final ExecutorService worker = Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task, "Horror Banshee crypt locate");
            thread.setDaemon(true);
            return thread;
        });
        /**
         * Candidates not yet probed, in ring order; the current batch was built from the front
         * entries, which are removed only when its result says how many were examined.
         */
        private final ArrayDeque<ChunkPos> candidates = new ArrayDeque<>();
        private final long started = System.nanoTime();
        private long nextProgress = started + 5_000_000_000L;
        private int radius;
        private int checked;
        /**
         * Position currently holding LOCATE_TICKET, or null; releaseChunk clears it so the ticket
         * is removed once.
         */
        private ChunkPos heldChunk;
        private CompletableFuture<ProbeResult> probe;
        private CompletableFuture<Either<ChunkAccess, ChunkHolder.ChunkLoadingFailure>> chunk;

        private Search(CommandSourceStack source, Structure structure,
                       RandomSpreadStructurePlacement placement) {
            this.source = source;
            level = source.m_81372_();
            this.structure = structure;
            this.placement = placement;
            origin = BlockPos.m_274446_(source.m_81371_());
            // Fixed once from the level's bounds and shared by every probe context.
            height = LevelHeightAccessor.m_186487_(level.m_141937_(), level.m_141928_());
        }

        private boolean step() {
            ServerPlayer player = source.m_230896_();
            // A player source ends the search silently if it reports m_9232_ or is no longer in
            // this level; a non-player source never ends this way.
            if (player != null && (player.m_9232_() || player.m_284548_() != level)) return true;
            long now = System.nanoTime();
            if (now - started >= TIMEOUT_NANOS) {
                source.m_81352_(Component.m_237115_("commands.renvetix.locate.timeout"));
                return true;
            }
            // Every five seconds the caller sees how many candidates have been examined so far.
            if (now >= nextProgress) {
                source.m_288197_(() -> Component.m_237110_("commands.renvetix.locate.progress",
                        checked), false);
                nextProgress = now + 5_000_000_000L;
            }
            // Confirms a probe hit. A loading failure is thrown, and tick turns it into the failed
            // message. A crypt counts only if the start passes m_73603_, has pieces, and its first
            // piece is a BansheeCryptPiece; the entrance is that piece's position plus ENTRANCE
            // turned by its rotation.
            if (chunk != null) {
                if (!chunk.isDone()) return false;
                Either<ChunkAccess, ChunkHolder.ChunkLoadingFailure> loaded = chunk.join();
                ChunkAccess access = loaded.left().orElse(null);
                if (access == null) {
                    throw new IllegalStateException("Crypt candidate chunk unavailable: "
                            + loaded.right().orElse(null));
                }
                StructureStart actual = access.m_213652_(structure);
                if (actual != null && actual.m_73603_() && !actual.m_73602_().isEmpty()
                        && actual.m_73602_().get(0) instanceof BansheeCryptPiece piece) {
                    showResult(piece.m_226912_()
                            .m_121955_(BansheeCryptStructure.ENTRANCE.m_7954_(piece.m_6830_())));
                    return true;
                }
                chunk = null;
                releaseChunk();
                // The generated chunk holds no crypt start; move on to the remaining candidates.
            }
            // The probe examined checked entries from the front and stopped at any hit, so exactly
            // that many are dropped. For example, a hit on the third of 8 removes 3, including the
            // hit itself, so a chunk that turns out empty is not probed again.
            if (probe != null) {
                if (!probe.isDone()) return false;
                ProbeResult result = probe.join();
                probe = null;
                for (int i = 0; i < result.checked(); i++) candidates.removeFirst();
                checked += result.checked();
                // The chunk is held by the ticket before it is requested on the worker.
                // thenCompose unwraps the future the request returns, so chunk completes when the
                // load does.
                if (result.fits()) {
                    ChunkPos selected = result.chunk();
                    heldChunk = selected;
                    level.m_7726_().m_8387_(LOCATE_TICKET, selected,
                            TICKET_DISTANCE, selected);
                    chunk = CompletableFuture
                            .supplyAsync(() -> level.m_7726_().m_8431_(
                                    selected.f_45578_, selected.f_45579_, ChunkStatus.f_62315_, true), worker)
                            .thenCompose(future -> future);
                    return false;
                }
            }
            // Ring 0 is the origin cell alone and ring r has 8r border cells. One ring is filled
            // per step, and a ring with no accepted cells returns false to try the next ring on
            // the next tick.
            while (candidates.isEmpty()) {
                if (radius > MAX_RADIUS) {
                    source.m_81352_(Component.m_237110_("commands.locate.structure.not_found",
                            ID.toString()));
                    return true;
                }
                fillRing(radius++);
                if (candidates.isEmpty()) return false;
            }
            ChunkGenerator generator = level.m_7726_().m_8481_();
            // Contexts are built on this thread from at most the first 8 candidates without
            // removing them; the worker sees only this list.
            List<Structure.GenerationContext> batch = candidates.stream().limit(8L)
                    .map(pos -> new Structure.GenerationContext(level.m_9598_(), generator,
                            generator.m_62218_(), level.m_7726_().m_214994_(),
                            level.m_215082_(), level.m_7328_(), pos, height,
                            structure.m_226559_()::m_203333_))
                    .toList();
            // count rises before each test, so it includes a hit. With no hit, the result carries
            // the last context's chunk with fits false, and count equals the batch size.
            // shutdownNow in close interrupts the worker, and the interrupt check ends the loop
            // between contexts.
            probe = CompletableFuture.supplyAsync(() -> {
                int count = 0;
                for (Structure.GenerationContext context : batch) {
                    if (Thread.currentThread().isInterrupted()) throw new CancellationException();
                    count++;
                    if (structure.m_262864_(context).isPresent()) {
                        return new ProbeResult(context.f_226628_(), true, count);
                    }
                }
                return new ProbeResult(batch.get(batch.size() - 1).f_226628_(), false, count);
            }, worker);
            return false;
        }

        /**
         * Visits only cells whose larger offset equals ring, the border of a square around the
         * origin's chunk (the shift by 4 turns blocks into chunks). Each scaled cell goes through
         * placement to a chunk, which is queued only if the placement check against the structure
         * state accepts it.
         */
        private void fillRing(int ring) {
            int cx = origin.m_123341_() >> 4;
            int cz = origin.m_123343_() >> 4;
            ChunkGeneratorStructureState state = level.m_7726_().m_255415_();
            for (int x = -ring; x <= ring; x++) {
                for (int z = -ring; z <= ring; z++) {
                    if (Math.max(Math.abs(x), Math.abs(z)) != ring) continue;
                    ChunkPos pos = placement.m_227008_(level.m_7328_(),
                            cx + x * placement.m_205003_(), cz + z * placement.m_205003_());
                    if (placement.m_255071_(state, pos.f_45578_, pos.f_45579_)) {
                        candidates.addLast(pos);
                    }
                }
            }
        }

        /**
         * distance is the truncated horizontal distance in blocks; for example, an entrance 30
         * east and 40 south gives 50. Clicking the green coordinates suggests a teleport one block
         * above the entrance.
         */
        private void showResult(BlockPos pos) {
            int distance = (int) Math.hypot((double) pos.m_123341_() - origin.m_123341_(),
                    (double) pos.m_123343_() - origin.m_123343_());
            MutableComponent coordinates = Component.m_237113_("[" + pos.m_123341_() + ", " + pos.m_123342_()
                            + ", " + pos.m_123343_() + "]")
                    .m_130938_(style -> style.m_131140_(ChatFormatting.GREEN)
                            .m_131142_(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND,
                                    "/tp @s " + pos.m_123341_() + " " + (pos.m_123342_() + 1) + " "
                                            + pos.m_123343_())));
            source.m_288197_(() -> Component.m_237110_("commands.locate.structure.success",
                    ID.toString(), coordinates, distance), false);
            RenveTix.LOGGER.info(
                    "CRYPT ASYNC LOCATE PASSED: origin={}, entrance={}, candidates={}, elapsed={} ms",
                    origin, pos, checked, (System.nanoTime() - started) / 1_000_000L);
        }

        /**
         * Works from any state. cancel(false) only marks the probe future, while shutdownNow
         * interrupts a task that is already running.
         */
        private void close() {
            if (probe != null) probe.cancel(false);
            releaseChunk();
            worker.shutdownNow();
        }

        /**
         * Removes the ticket with the same arguments used to add it, then forgets the position so
         * a repeat call does nothing.
         */
        private void releaseChunk() {
            if (heldChunk == null) return;
            level.m_7726_().m_8438_(LOCATE_TICKET, heldChunk,
                    TICKET_DISTANCE, heldChunk);
            heldChunk = null;
        }
    }

    /**
     * chunk is the hit when fits is true, otherwise the last chunk examined; checked is the number
     * of candidates looked at.
     */
    private record ProbeResult(ChunkPos chunk, boolean fits, int checked) {}
}

// Stand-in for Minecraft's ServerChunkCache: chunks load around players and tickets; a chunk future generates the chunk's structure starts.
package net.minecraft.server.level;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import com.mojang.datafixers.util.Either;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.RandomState;

public class ServerChunkCache extends ChunkSource {
    private final ServerLevel level;
    private final RandomState randomState = new RandomState();
    private final List<Ticket> tickets = new CopyOnWriteArrayList<>();
    private ChunkGeneratorStructureState structureState;
    private volatile boolean failingLoads;

    public ServerChunkCache(ServerLevel level) { super(level); this.level = level; }

    public record Ticket(TicketType<?> type, ChunkPos pos, int distance, Object value) {}

    public List<Ticket> tickets() { return List.copyOf(tickets); }
    /** Makes chunk loads fail, as when a chunk is unloaded while it loads. */
    public void setFailingLoads(boolean failing) { failingLoads = failing; }

    @Override
    public boolean isLoaded(int x, int z) {
        // A ticket's distance is ignored, so only the ticket's own chunk counts, whereas Minecraft
        // spreads a ticket's level to neighbouring chunks.
        return level.m_6907_().stream().anyMatch(player -> near(player.m_146902_(), x, z))
                || tickets.stream().anyMatch(ticket -> ticket.pos().f_45578_ == x && ticket.pos().f_45579_ == z);
    }

    public ChunkGenerator m_8481_() { return level.data().generator; } // getGenerator
    public RandomState m_214994_() { return randomState; } // randomState
    public synchronized ChunkGeneratorStructureState m_255415_() { // getGeneratorState
        if (structureState == null) {
            structureState = new ChunkGeneratorStructureState(level.m_7328_(), level.m_9598_().m_175515_(Registries.f_256998_));
        }
        return structureState;
    }

    public <T> void m_8387_(TicketType<T> type, ChunkPos pos, int distance, T value) { tickets.add(new Ticket(type, pos, distance, value)); } // addRegionTicket
    public <T> void m_8438_(TicketType<T> type, ChunkPos pos, int distance, T value) { tickets.remove(new Ticket(type, pos, distance, value)); } // removeRegionTicket

    /**
     * Status and create are ignored: an existing chunk is always handed back with its structure
     * starts made, whereas Minecraft generates only up to the requested status and gives a failure
     * when create is false and the chunk is absent.
     */
    public CompletableFuture<Either<ChunkAccess, ChunkHolder.ChunkLoadingFailure>> m_8431_(int x, int z, ChunkStatus status, boolean create) { // getChunkFuture
        if (failingLoads) return CompletableFuture.completedFuture(Either.right(ChunkHolder.ChunkLoadingFailure.UNLOADED));
        LevelChunk chunk = chunk(x, z);
        synchronized (chunk) {
            if (!chunk.structuresGenerated()) {
                m_8481_().createStructures(level.m_9598_(), m_255415_(), chunk, level.m_215082_(), level.m_7328_());
                chunk.markStructuresGenerated();
            }
        }
        return CompletableFuture.completedFuture(Either.left(chunk));
    }

    public void m_8445_(Entity entity, Packet<?> packet) { level.broadcast(entity, packet); } // broadcastAndSend
}

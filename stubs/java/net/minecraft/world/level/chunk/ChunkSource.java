// Stand-in for Minecraft's ChunkSource: which chunks are loaded, and their chunk objects.
package net.minecraft.world.level.chunk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public abstract class ChunkSource {
    public static final int VIEW_DISTANCE = 8;
    protected final Level level;
    private final Map<Long, LevelChunk> chunks = new ConcurrentHashMap<>();

    protected ChunkSource(Level level) { this.level = level; }

    public abstract boolean isLoaded(int x, int z);

    protected LevelChunk chunk(int x, int z) { return chunks.computeIfAbsent(ChunkPos.asLong(x, z), ignored -> new LevelChunk(level, new ChunkPos(x, z))); }

    public LevelChunk m_7131_(int x, int z) { return isLoaded(x, z) ? chunk(x, z) : null; } // getChunkNow

    protected static boolean near(ChunkPos center, int x, int z) {
        return Math.max(Math.abs(center.f_45578_ - x), Math.abs(center.f_45579_ - z)) <= VIEW_DISTANCE;
    }
}

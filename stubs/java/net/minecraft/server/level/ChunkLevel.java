// Stand-in for Minecraft's ChunkLevel: the ticket level that keeps a chunk at a status.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkStatus;

public final class ChunkLevel {
    private ChunkLevel() {}

    public static int m_287141_(ChunkStatus status) { return 33 + status.distanceFromFull(); } // byStatus
}

// Stand-in for Minecraft's ChunkStatus: how far a chunk is generated.
package net.minecraft.world.level.chunk;

public final class ChunkStatus {
    public static final ChunkStatus f_62315_ = new ChunkStatus("structure_starts", 11); // STRUCTURE_STARTS
    public static final ChunkStatus f_62326_ = new ChunkStatus("full", 0); // FULL
    private final String name;
    private final int distanceFromFull;

    private ChunkStatus(String name, int distanceFromFull) { this.name = name; this.distanceFromFull = distanceFromFull; }

    public int distanceFromFull() { return distanceFromFull; }
    @Override public String toString() { return name; }
}

// Stand-in for Minecraft's ChunkAccess: a chunk and the structure starts generated in it.
package net.minecraft.world.level.chunk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public abstract class ChunkAccess {
    private final ChunkPos pos;
    private final Map<Structure, StructureStart> starts = new ConcurrentHashMap<>();
    private volatile boolean structuresGenerated;

    protected ChunkAccess(ChunkPos pos) { this.pos = pos; }

    public ChunkPos getPos() { return pos; }
    public StructureStart m_213652_(Structure structure) { return starts.get(structure); } // getStartForStructure
    public void setStartForStructure(Structure structure, StructureStart start) { starts.put(structure, start); }
    public boolean structuresGenerated() { return structuresGenerated; }
    public void markStructuresGenerated() { structuresGenerated = true; }
}

// Stand-in for Minecraft's StructureStart: a structure's pieces in one chunk.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

import net.minecraft.world.level.ChunkPos;

public record StructureStart(Structure structure, ChunkPos chunkPos, List<StructurePiece> pieces) {
    public boolean m_73603_() { return !pieces.isEmpty(); } // isValid
    public List<StructurePiece> m_73602_() { return pieces; } // getPieces
}

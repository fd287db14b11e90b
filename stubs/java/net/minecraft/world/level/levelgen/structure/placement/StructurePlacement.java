// Stand-in for Minecraft's StructurePlacement: which chunks may start a structure of a set.
package net.minecraft.world.level.levelgen.structure.placement;

import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;

public abstract class StructurePlacement {
    public abstract boolean m_255071_(ChunkGeneratorStructureState state, int x, int z); // isStructureChunk
}

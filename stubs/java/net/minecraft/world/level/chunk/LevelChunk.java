// Stand-in for Minecraft's LevelChunk: a loaded chunk; its blocks and heights are read from its level.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class LevelChunk extends ChunkAccess {
    private final Level level;

    public LevelChunk(Level level, ChunkPos pos) { super(pos); this.level = level; }

    public int m_5885_(Heightmap.Types type, int x, int z) { // getHeight: the top block's y in column x, z (0..15)
        return level.m_6924_(type, (getPos().f_45578_ << 4) + (x & 15), (getPos().f_45579_ << 4) + (z & 15)) - 1;
    }

    public BlockState m_8055_(BlockPos pos) { return level.m_8055_(pos); } // getBlockState
}

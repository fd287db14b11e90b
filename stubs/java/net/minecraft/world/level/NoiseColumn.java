// Stand-in for Minecraft's NoiseColumn: the generated blocks of one column.
package net.minecraft.world.level;

import java.util.function.IntFunction;

import net.minecraft.world.level.block.state.BlockState;

public class NoiseColumn {
    private final IntFunction<BlockState> blocks;

    public NoiseColumn(IntFunction<BlockState> blocks) { this.blocks = blocks; }

    public BlockState m_183556_(int y) { return blocks.apply(y); } // getBlock
}

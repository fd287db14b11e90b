// Stand-in for Minecraft's BlockIgnoreProcessor: leaves out the listed blocks.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.List;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockIgnoreProcessor extends StructureProcessor {
    public static final BlockIgnoreProcessor f_74046_ = new BlockIgnoreProcessor(List.of(Blocks.STRUCTURE_BLOCK)); // STRUCTURE_BLOCK
    private final List<Block> ignored;

    public BlockIgnoreProcessor(List<Block> ignored) { this.ignored = ignored; }

    /**
     * Minecraft drops an ignored block by returning null from processBlock; here a boolean decides
     * instead.
     */
    @Override public boolean keeps(BlockState state) { return !ignored.contains(state.m_60734_()); }
}

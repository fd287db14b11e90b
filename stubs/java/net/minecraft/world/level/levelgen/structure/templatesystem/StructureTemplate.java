// Stand-in for Minecraft's StructureTemplate: blocks and data markers at template-local positions.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public class StructureTemplate {
    private final BlockPos size;
    private final List<BlockInfo> blocks = new ArrayList<>();

    public StructureTemplate(BlockPos size) { this.size = size; }

    /** A block, or a data marker (a structure block) when marker is not null. */
    public record BlockInfo(BlockPos pos, BlockState state, String marker) {}

    public StructureTemplate block(BlockPos pos, BlockState state) { blocks.add(new BlockInfo(pos, state, null)); return this; }
    public StructureTemplate marker(BlockPos pos, String name) { blocks.add(new BlockInfo(pos, Blocks.STRUCTURE_BLOCK.m_49966_(), name)); return this; }

    public List<BlockInfo> markers(BlockPos origin, StructurePlaceSettings settings) {
        return blocks.stream().filter(info -> info.marker() != null)
                .map(info -> new BlockInfo(origin.m_121955_(info.pos().m_7954_(settings.getRotation())), info.state(), info.marker())).toList();
    }

    public BoundingBox getBoundingBox(StructurePlaceSettings settings, BlockPos origin) {
        BlockPos far = new BlockPos(Math.max(size.m_123341_() - 1, 0), Math.max(size.m_123342_() - 1, 0), Math.max(size.m_123343_() - 1, 0));
        return BoundingBox.fromCorners(origin, origin.m_121955_(far.m_7954_(settings.getRotation())));
    }

    /** Places the kept blocks that fall inside bounds, turned with the settings' rotation about the origin. */
    public void placeInWorld(ServerLevelAccessor level, BlockPos origin, StructurePlaceSettings settings, BoundingBox bounds) {
        for (BlockInfo info : blocks) {
            if (!settings.getProcessors().stream().allMatch(processor -> processor.keeps(info.state()))) continue;
            BlockPos pos = origin.m_121955_(info.pos().m_7954_(settings.getRotation()));
            if (!bounds.m_71051_(pos)) continue;
            BlockState state = info.state();
            // Only a stair's facing is turned here; Minecraft turns every placed block state
            // through its rotate method.
            if (state.m_60734_() instanceof StairBlock) {
                state = state.m_61124_(StairBlock.f_56841_, settings.getRotation().m_55954_(state.getValue(StairBlock.f_56841_)));
            }
            level.m_7731_(pos, state, 2);
        }
    }
}

// Stand-in for Minecraft's Heightmap types: which blocks count as the top of a column.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

public final class Heightmap {
    private Heightmap() {}

    /**
     * This stub has four of the game's six types; WORLD_SURFACE and OCEAN_FLOOR_WG are absent.
     */
    public enum Types {
        WORLD_SURFACE_WG(state -> !state.isAir()),
        OCEAN_FLOOR(state -> state.m_60734_().isSolid()),
        MOTION_BLOCKING(state -> state.m_60734_().isSolid() || !state.m_60819_().m_76178_()),
        MOTION_BLOCKING_NO_LEAVES(state -> (state.m_60734_().isSolid() || !state.m_60819_().m_76178_()) && !state.m_204336_(BlockTags.f_13035_));

        private final Predicate<BlockState> opaque;

        Types(Predicate<BlockState> opaque) { this.opaque = opaque; }

        public boolean isOpaque(BlockState state) { return opaque.test(state); }
    }
}

// Stand-in for Minecraft's BlockState: a block and its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Object> values;

    public BlockState(Block block, Map<Property<?>, Object> values) { this.block = block; this.values = Map.copyOf(values); }

    public Block m_60734_() { return block; } // getBlock
    public boolean is(Block other) { return block == other; }
    public boolean isAir() { return block == Blocks.f_50016_ || block == Blocks.f_50627_; }
    public boolean m_204336_(TagKey<Block> tag) { return block.is(tag); } // is(tag)
    public FluidState m_60819_() { return block.fluid().defaultFluidState(); } // getFluidState
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return block.isSolid() ? VoxelShape.BLOCK : VoxelShape.EMPTY; } // getCollisionShape
    public boolean m_60804_(BlockGetter level, BlockPos pos) { return block.isSolid(); } // isRedstoneConductor (a full solid block)
    public boolean m_60643_(BlockGetter level, BlockPos pos, EntityType<?> type) { return block.isSolid(); } // isValidSpawn

    /**
     * This accepts any property and builds a new state on each call, unlike Minecraft, which
     * returns a shared state and throws IllegalArgumentException for a property the block does not
     * have.
     */
    public <T extends Comparable<T>> BlockState m_61124_(Property<T> property, T value) { // setValue
        Map<Property<?>, Object> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    /**
     * A property that was never set gives null here, whereas Minecraft throws
     * IllegalArgumentException.
     */
    public <T extends Comparable<T>> T getValue(Property<T> property) { return property.type().cast(values.get(property)); }

    @Override public boolean equals(Object other) { return other instanceof BlockState state && state.block == block && state.values.equals(values); }
    @Override public int hashCode() { return Objects.hash(block, values); }
    @Override public String toString() { return block + (values.isEmpty() ? "" : values.toString()); }
}

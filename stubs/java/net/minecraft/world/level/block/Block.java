// Stand-in for Minecraft's Block: whether it is solid, its fluid and its tags.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;

public class Block {
    private final boolean solid;
    private final Fluid fluid;
    private final Set<TagKey<Block>> tags;
    private final BlockState defaultState;

    public Block(boolean solid, Fluid fluid, Set<TagKey<Block>> tags) {
        this.solid = solid;
        this.fluid = fluid;
        this.tags = tags;
        // Has no properties, whereas many of Minecraft's blocks define some.
        this.defaultState = new BlockState(this, java.util.Map.of());
    }

    public boolean isSolid() { return solid; }
    public Fluid fluid() { return fluid; }
    public boolean is(TagKey<Block> tag) { return tags.contains(tag); }
    public BlockState m_49966_() { return defaultState; } // defaultBlockState
    @Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.m_7981_(this) + "}"; }
}

// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and the host's plain terrain use.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    /**
     * Only a handful of vanilla blocks exist here. Each is a plain Block built from a solid flag,
     * a fluid and a fixed tag set, unlike Minecraft, where blocks are built from Properties and
     * their tags come from data packs.
     */
    public static final Block f_50016_ = register("air", new Block(false, Fluids.EMPTY, Set.of())); // AIR
    public static final Block f_50069_ = register("stone", new Block(true, Fluids.EMPTY, Set.of())); // STONE
    public static final Block f_50627_ = register("cave_air", new Block(false, Fluids.EMPTY, Set.of())); // CAVE_AIR
    public static final Block f_50631_ = register("mossy_stone_brick_stairs", new StairBlock()); // MOSSY_STONE_BRICK_STAIRS
    public static final Block GRASS_BLOCK = register("grass_block", new Block(true, Fluids.EMPTY, Set.of(BlockTags.f_144274_)));
    public static final Block DIRT = register("dirt", new Block(true, Fluids.EMPTY, Set.of(BlockTags.f_144274_)));
    public static final Block SAND = register("sand", new Block(true, Fluids.EMPTY, Set.of()));
    public static final Block WATER = register("water", new Block(false, Fluids.WATER, Set.of()));
    public static final Block ICE = register("ice", new Block(true, Fluids.EMPTY, Set.of(BlockTags.f_13106_)));
    public static final Block SPRUCE_LEAVES = register("spruce_leaves", new Block(true, Fluids.EMPTY, Set.of(BlockTags.f_13035_)));
    public static final Block STRUCTURE_BLOCK = register("structure_block", new Block(true, Fluids.EMPTY, Set.of()));

    private static Block register(String name, Block block) {
        BuiltInRegistries.BLOCK.register(new ResourceLocation(name), block);
        return block;
    }

    private Blocks() {}
}

// Stand-in for Minecraft's ChunkGenerator: no noise, only a terrain the host sets (ground height and sea level) and the biome source.
package net.minecraft.world.level.chunk;

import java.util.function.IntBinaryOperator;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class ChunkGenerator {
    private final BiomeSource biomeSource;
    private volatile Terrain terrain = new Terrain((x, z) -> 64, 63);

    public ChunkGenerator(BiomeSource biomeSource) { this.biomeSource = biomeSource; }

    public BiomeSource m_62218_() { return biomeSource; } // getBiomeSource
    public Terrain terrain() { return terrain; }
    public void setTerrain(Terrain terrain) { this.terrain = terrain; }

    /**
     * The height comes from the terrain the host sets, and the height accessor and random state
     * are ignored, unlike Minecraft's noise-based generators.
     */
    public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor height, RandomState random) { // getBaseHeight
        return terrain.height(type, x, z);
    }

    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor height, RandomState random) { // getBaseColumn
        Terrain current = terrain;
        return new NoiseColumn(y -> current.block(x, y, z));
    }

    /** Starts, in this chunk, the first structure of each set whose placement picks the chunk and whose point is valid. */
    public void createStructures(RegistryAccess registries, ChunkGeneratorStructureState state, ChunkAccess chunk,
                                 StructureTemplateManager templates, long seed) {
        for (StructureSet set : state.sets()) {
            if (!set.m_210004_().m_255071_(state, chunk.getPos().f_45578_, chunk.getPos().f_45579_)) continue;
            // The set's structures are tried in list order, whereas Minecraft picks among them at
            // random by weight. Each structure also gets a fresh RandomState and a fixed height
            // accessor (minimum -64, height 384) instead of the level's own.
            for (var holder : set.structures()) {
                Structure structure = holder.m_203334_();
                StructureStart start = structure.generate(new Structure.GenerationContext(registries, this, biomeSource, new RandomState(),
                        templates, seed, chunk.getPos(), LevelHeightAccessor.m_186487_(-64, 384), structure.m_226559_()::m_203333_));
                if (start != null && start.m_73603_()) {
                    chunk.setStartForStructure(structure, start);
                    break;
                }
            }
        }
    }

    /** Ground up to ground(x, z) - 1 (grass over dirt over stone), then water below seaLevel. */
    public record Terrain(IntBinaryOperator ground, int seaLevel) {
        public BlockState block(int x, int y, int z) {
            int top = ground.applyAsInt(x, z);
            if (y < top - 4) return Blocks.f_50069_.m_49966_();
            if (y < top - 1) return Blocks.DIRT.m_49966_();
            if (y == top - 1) return Blocks.GRASS_BLOCK.m_49966_();
            return y < seaLevel ? Blocks.WATER.m_49966_() : Blocks.f_50016_.m_49966_();
        }

        public int height(Heightmap.Types type, int x, int z) {
            int top = ground.applyAsInt(x, z);
            return type == Heightmap.Types.OCEAN_FLOOR ? top : Math.max(top, seaLevel);
        }
    }
}

// Stand-in for Minecraft's BiomeSource: the biome at each x and z, from a function the host sets.
package net.minecraft.world.level.biome;

import java.util.function.BiFunction;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.QuartPos;
import net.minecraft.resources.ResourceKey;

public class BiomeSource {
    private final MappedRegistry<Biome> registry;
    private volatile BiFunction<Integer, Integer, ResourceKey<Biome>> biomes = (x, z) -> Biomes.PLAINS;

    public BiomeSource(MappedRegistry<Biome> registry) { this.registry = registry; }

    public void setBiomes(BiFunction<Integer, Integer, ResourceKey<Biome>> biomes) { this.biomes = biomes; }

    public synchronized Holder<Biome> biomeAt(int x, int z) { return registry.holder(biomes.apply(x, z).m_135782_(), Biome::new); }

    /**
     * Ignores y and the sampler, so each column has one biome, unlike Minecraft.
     */
    public Holder<Biome> m_203407_(int quartX, int quartY, int quartZ, Climate.Sampler sampler) { // getNoiseBiome
        return biomeAt(QuartPos.toBlock(quartX), QuartPos.toBlock(quartZ));
    }
}

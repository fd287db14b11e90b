// Stand-in for Minecraft's BiomeTags: the biome tags the mod reads; members come from data/*/tags/worldgen/biome.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    public static final TagKey<Biome> f_207609_ = TagKey.m_203882_(Registries.BIOME, new ResourceLocation("is_taiga")); // IS_TAIGA
    public static final TagKey<Biome> f_207611_ = TagKey.m_203882_(Registries.BIOME, new ResourceLocation("is_forest")); // IS_FOREST

    private BiomeTags() {}
}

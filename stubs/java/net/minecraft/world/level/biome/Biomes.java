// Stand-in for Minecraft's Biomes: the vanilla biome keys the mod names.
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Biomes {
    /**
     * Only four of Minecraft's biome keys.
     */
    public static final ResourceKey<Biome> f_48206_ = key("taiga"); // TAIGA
    public static final ResourceKey<Biome> f_186763_ = key("old_growth_pine_taiga"); // OLD_GROWTH_PINE_TAIGA
    public static final ResourceKey<Biome> f_186764_ = key("old_growth_spruce_taiga"); // OLD_GROWTH_SPRUCE_TAIGA
    public static final ResourceKey<Biome> PLAINS = key("plains");

    private static ResourceKey<Biome> key(String name) { return ResourceKey.m_135785_(Registries.BIOME, new ResourceLocation(name)); }
    private Biomes() {}
}

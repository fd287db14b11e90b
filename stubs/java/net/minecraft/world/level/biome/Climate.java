// Stand-in for Minecraft's Climate: the stand-in's biomes come from a function of x and z, so the sampler holds nothing.
package net.minecraft.world.level.biome;

public final class Climate {
    private Climate() {}

    public static final class Sampler {}
}

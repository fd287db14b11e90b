// Stand-in for Minecraft's Biome: a plain value; what matters is its key and tags.
package net.minecraft.world.level.biome;

public class Biome {}

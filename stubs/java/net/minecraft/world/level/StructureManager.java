// Stand-in for Minecraft's StructureManager: passed to pieces, which the mod's piece does not read.
package net.minecraft.world.level;

public class StructureManager {}

// Stand-in for Minecraft's QuartPos: biome cells are 4 blocks wide.
package net.minecraft.core;

public final class QuartPos {
    private QuartPos() {}

    public static int m_175400_(int block) { return block >> 2; } // fromBlock
    public static int toBlock(int quart) { return quart << 2; }
}

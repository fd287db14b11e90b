// Stand-in for Minecraft's LevelHeightAccessor.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int m_141937_(); // getMinBuildHeight
    int m_141928_(); // getHeight

    static LevelHeightAccessor m_186487_(int minY, int height) { // create
        return new LevelHeightAccessor() {
            @Override public int m_141937_() { return minY; }
            @Override public int m_141928_() { return height; }
        };
    }
}

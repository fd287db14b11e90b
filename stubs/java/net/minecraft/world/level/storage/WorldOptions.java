// Stand-in for Minecraft's WorldOptions.
package net.minecraft.world.level.storage;

public record WorldOptions(long seed, boolean generateStructures) {
    public boolean m_247749_() { return generateStructures; } // generateStructures
}

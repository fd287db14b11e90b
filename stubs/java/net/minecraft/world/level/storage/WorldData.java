// Stand-in for Minecraft's WorldData.
package net.minecraft.world.level.storage;

public record WorldData(WorldOptions options) {
    public WorldOptions m_246337_() { return options; } // worldGenOptions
}

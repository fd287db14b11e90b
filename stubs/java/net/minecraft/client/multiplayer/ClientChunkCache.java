// Stand-in for Minecraft's ClientChunkCache: chunks within view distance of the local player.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;

public class ClientChunkCache extends ChunkSource {
    public ClientChunkCache(ClientLevel level) { super(level); }

    @Override
    public boolean isLoaded(int x, int z) {
        Minecraft client = Minecraft.m_91087_();
        // Loaded here means near the local player, not received from the server.
        return client != null && client.f_91074_ != null && client.f_91073_ == level && near(client.f_91074_.m_146902_(), x, z);
    }

    public LevelChunk m_7587_(int x, int z, ChunkStatus status, boolean load) { return m_7131_(x, z); } // getChunk
}

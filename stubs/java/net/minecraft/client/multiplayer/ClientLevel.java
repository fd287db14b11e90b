// Stand-in for Minecraft's ClientLevel: the client copies of the entities the local player sees, over the world's shared blocks.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final RegistryAccess registries;
    private final ClientChunkCache chunkSource = new ClientChunkCache(this);

    public ClientLevel(ResourceKey<Level> dimension, Data data, RegistryAccess registries) {
        // Takes the server level's data object instead of keeping its own chunk storage as
        // Minecraft's ClientLevel does.
        super(dimension, true, data);
        this.registries = registries;
    }

    @Override public RegistryAccess m_9598_() { return registries; }
    @Override public ClientChunkCache m_7726_() { return chunkSource; }
    @Override public List<AbstractClientPlayer> m_6907_() { // players
        return allEntities().stream().filter(AbstractClientPlayer.class::isInstance).map(AbstractClientPlayer.class::cast).toList();
    }
    public Iterable<Entity> m_104735_() { return allEntities(); } // entitiesForRendering
}

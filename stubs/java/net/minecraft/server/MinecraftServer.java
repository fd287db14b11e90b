// Stand-in for Minecraft's server: its levels, data-driven registries, players and commands, and its tick.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;

import com.mojang.logging.LogUtils;

import net.minecraft.commands.Commands;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.WorldgenData;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.WorldData;
import net.minecraft.world.level.storage.WorldOptions;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

public class MinecraftServer {
    public static final Logger LOGGER = LogUtils.getLogger();
    private final boolean dedicated;
    private final WorldData worldData;
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final StructureTemplateManager structureTemplates = new StructureTemplateManager();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private Commands commands;
    private int tickCount;

    public MinecraftServer(boolean dedicated, WorldOptions options) {
        this.dedicated = dedicated;
        this.worldData = new WorldData(options);
        MappedRegistry<Biome> biomes = new MappedRegistry<>(Registries.BIOME);
        biomes.loadTags("worldgen/biome");
        registryAccess.add(biomes);
        WorldgenData.load(registryAccess);
        // Only the overworld and the Nether are created, whereas Minecraft's server also creates
        // the End.
        for (ResourceKey<Level> dimension : new ResourceKey[] {Level.f_46428_, Level.NETHER}) {
            levels.put(dimension, new ServerLevel(this, dimension, new Level.Data(new ChunkGenerator(new BiomeSource(biomes)))));
        }
        registerCommands();
        LOGGER.info("Started {} server", dedicated ? "dedicated" : "integrated");
    }

    private void registerCommands() {
        commands = new Commands();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public RegistryAccess registryAccess() { return registryAccess; }
    public StructureTemplateManager getStructureManager() { return structureTemplates; }
    public Commands getCommands() { return commands; }
    public PlayerList m_6846_() { return playerList; } // getPlayerList
    public int m_129921_() { return tickCount; } // getTickCount
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); } // overworld
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public WorldData m_129910_() { return worldData; } // getWorldData

    public void tickServer() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        levels.values().forEach(ServerLevel::tick);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** /reload: commands register again and every player is sent the reloaded data. */
    public void reloadResources() {
        registerCommands();
        MinecraftForge.EVENT_BUS.post(new OnDatapackSyncEvent(playerList, null));
    }

    public void stop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
        java.util.List.copyOf(playerList.m_11314_()).forEach(playerList::remove);
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
        LOGGER.info("Stopped server");
    }
}

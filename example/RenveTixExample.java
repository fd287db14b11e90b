// Starts RenveTix on the stand-in host as single-player does: a client that loads the mod, an integrated server,
// one player in the overworld at night staring at a seated banshee, then a few hundred ticks. With --server it starts a
// dedicated server instead.

import com.renvetix.entity.BansheeEntity;
import com.renvetix.registry.ModEntities;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.storage.WorldOptions;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

public final class RenveTixExample {
    public static void main(String[] args) {
        WorldOptions options = new WorldOptions(20261217L, true);
        if (args.length > 0 && args[0].equals("--server")) {
            ModLoader.load(Dist.DEDICATED_SERVER);
            MinecraftServer server = new MinecraftServer(true, options);
            for (int tick = 0; tick < 100; tick++) server.tickServer();
            server.stop();
            return;
        }
        Minecraft client = Minecraft.start();
        ServerPlayer player = client.openWorld(options, "Dev", 0.5, 64.0, 0.5);
        ServerLevel level = player.m_284548_();
        level.setDayTime(14000L);
        BansheeEntity banshee = ModEntities.BANSHEE.get().m_20615_(level);
        banshee.m_7678_(0.5, 64.0, 6.5, 180.0F, 0.0F);
        banshee.m_6518_(level, level.m_6436_(banshee.m_20183_()), MobSpawnType.COMMAND, null, null);
        banshee.setCryptSeated(true);
        level.m_7967_(banshee);
        player.m_146926_(8.0F);
        for (int tick = 0; tick < 600; tick++) client.runTick();
        client.leaveWorld();
    }
}

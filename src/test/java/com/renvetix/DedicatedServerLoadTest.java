/*
 * Loads the mod for the dedicated-server side, runs a server for 40 ticks and stops it. It then
 * checks that the banshee type registered. It also checks that exactly five subscribers are
 * reported, each on the FORGE bus and each listing DEDICATED_SERVER among its sides.
 */
package com.renvetix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.renvetix.registry.ModEntities;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.WorldOptions;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.common.Mod;

/** A dedicated server loads the mod without any Dist.CLIENT subscriber. */
class DedicatedServerLoadTest {
    @Test
    void dedicatedServerLoadsNoClientSubscriber() {
        ModLoader.load(Dist.DEDICATED_SERVER);
        MinecraftServer server = new MinecraftServer(true, new WorldOptions(1L, true));
        for (int tick = 0; tick < 40; tick++) server.tickServer();
        server.stop();
        assertTrue(ModEntities.BANSHEE.isPresent());
        assertEquals(5, ModLoader.subscribers().size());
        for (Class<?> subscriber : ModLoader.subscribers()) {
            // getAnnotation returns null for a class without the annotation, so such a subscriber
            // ends in a NullPointerException rather than a failed assertion.
            assertEquals(Mod.EventBusSubscriber.Bus.FORGE, subscriber.getAnnotation(Mod.EventBusSubscriber.class).bus());
            // An empty or client-only side array fails this check.
            assertTrue(java.util.List.of(subscriber.getAnnotation(Mod.EventBusSubscriber.class).value()).contains(Dist.DEDICATED_SERVER));
        }
    }
}

package com.renvetix.forest;

import static com.renvetix.forest.HauntedForestServer.cachedRegions;
import static com.renvetix.forest.HauntedForestServer.inspect;
import static org.junit.jupiter.api.Assertions.*;

import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import com.renvetix.TestWorld;
import com.renvetix.client.HauntedForestClient;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator;

/** The server's haunted forest: taiga within 640 blocks of each x multiple of 2048 (and of z 0); seed 1 haunts the player's. */
public class HauntedForestTest {
    public static TestWorld forest() {
        TestWorld w = new TestWorld();
        w.level.data().generator.m_62218_().setBiomes((x, z) ->
                Math.abs(Math.floorMod(x + 1024, 2048) - 1024) < 640 && Math.abs(z) < 640 ? Biomes.f_48206_ : Biomes.PLAINS);
        return w;
    }

    public static void until(TestWorld w, BooleanSupplier done) {
        for (int i = 0; i < 900; i++) { w.tick(1); if (done.getAsBoolean()) return; }
        fail();
    }

    @Test
    void playerInsideIsActiveAndLeavingSwitchesOff() {
        try (TestWorld w = forest()) {
            until(w, HauntedForestClient::isHauntedArea);
            assertEquals(288.0F, HauntedForestServer.activeForest(w.player).depth());
            w.player.setPos(800.5, 64, 0.5);
            w.tick(21);
            assertFalse(HauntedForestClient.isHauntedArea());
            assertFalse(HauntedForestServer.activeForest(w.player).haunted());
        }
    }

    @Test
    void debugCommandExistsOnlyIfEnabledWhenCommandsRegister() {
        try (TestWorld w = forest()) {
            System.setProperty("renvetix.forestDebug", "true");
            w.server.reloadResources();
            assertEquals(0, run(w));
            w.player.setPermissionLevel(2);
            assertEquals(1, run(w));
            w.tick(1);
            assertTrue(w.client.gui.chat.get(1).startsWith("[Forest dev/client]"));
            assertTrue(w.client.gui.chat.get(2).startsWith("[Forest dev] biome=minecraft:taiga"));
            System.clearProperty("renvetix.forestDebug");
            w.server.reloadResources();
            assertEquals(0, run(w));
        }
    }

    private static int run(TestWorld w) {
        return w.server.getCommands().performPrefixedCommand(w.player.createCommandSourceStack(), "/renvetix forest");
    }

    @Test
    void surfaceBandIgnoresLeavesAndEndsEightBelowGround() {
        try (TestWorld w = forest()) {
            w.level.data().generator.setTerrain(new ChunkGenerator.Terrain((x, z) -> 72, 63));
            w.level.m_7731_(new BlockPos(0, 90, 0), Blocks.SPRUCE_LEAVES.m_49966_(), 3);
            until(w, HauntedForestClient::isHauntedArea);
            w.level.data().generator.setTerrain(new ChunkGenerator.Terrain((x, z) -> 73, 63));
            w.tick(21);
            assertFalse(HauntedForestClient.isHauntedArea());
        }
    }

    @Test
    void regionsBuildTwoAtATimeKeepSixteenAndGoOnReloadAndStop() {
        TestWorld w = forest();
        try (w) {
            w.player.setPos(800.5, 64, 0.5);
            for (int r = 0; r < 17; r++) { int x = r * 2048; until(w, () -> inspect(w.level, x, 0).large()); }
            assertEquals(16, cachedRegions(w.server));
            for (int r = 20; r < 23; r++) inspect(w.level, r * 2048, 0);
            until(w, () -> inspect(w.level, 40960, 0).large() && inspect(w.level, 43008, 0).large());
            w.tick(10);
            assertFalse(inspect(w.level, 45056, 0).large());
            w.server.reloadResources();
            assertEquals(0, cachedRegions(w.server));
            until(w, () -> inspect(w.level, 0, 0).large());
        }
        assertEquals(0, cachedRegions(w.server));
    }

    @Test
    void onlyWideAndFullForestsAreLargeAndDepthGrowsInward() {
        assertFalse(ForestRegion.build(1, 0, 0, (x, z) -> x >= 0 && z >= 0 && x < 288 && z < 640).sample(100, 300).large());
        assertFalse(ForestRegion.build(1, 0, 0, (x, z) -> x >= 0 && z >= 0 && (x < 32 && z < 320 || z < 32 && x < 320)).sample(0, 0).large());
        ForestRegion wide = ForestRegion.build(1, 0, 0, (x, z) -> x >= 0 && z >= 0 && x < 320 && z < 640);
        float[] depths = new float[10];
        for (int c = 0; c < 10; c++) depths[c] = wide.sample(c * 32, 320).depth();
        assertArrayEquals(new float[] {0, 32, 64, 96, 128, 128, 96, 64, 32, 0}, depths);
        assertTrue(wide.sample(0, 0).large());
        assertTrue(ForestRegion.build(1, -1, -1, (x, z) -> x < 0 && z < 0).sample(-1, -1).large());
    }
}

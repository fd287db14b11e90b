/*
 * Tests the haunted-forest system in a TestWorld striped with taiga: when the client flag turns on
 * and off, the forest depth and region cache kept on the server, the debug command, forest voices
 * and what holds them back, and the region builder's size and depth rules. forest(), until() and
 * revealed() build that world, tick towards a condition within 3000 ticks, and spawn a banshee
 * already in BANSHEE state.
 */
package com.renvetix.forest;

import static com.renvetix.forest.HauntedForestServer.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.*;

import com.renvetix.TestWorld;
import com.renvetix.audio.BansheeAudioNetwork;
import com.renvetix.audio.ForestAudioTuning;
import com.renvetix.audio.BansheeAudioNetwork.Voice;
import com.renvetix.client.HauntedForestClient;
import com.renvetix.entity.BansheeEntity;
import com.renvetix.registry.ModEffects;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkGenerator.Terrain;

/** Taiga within 640 blocks of z 0 and of each x multiple of 2048; seed 1 haunts the player's forest. */
public class HauntedForestTest {
    TestWorld w;

    public static TestWorld forest() {
        TestWorld w = new TestWorld();
        // floorMod(x + 640, 2048) < 1280 keeps x within 640 of a multiple of 2048: x 2048 gives
        // 640 and is taiga, while x 800 gives 1440 and is plains.
        w.level.data().generator.m_62218_().setBiomes((x, z) ->
                Math.floorMod(x + 640, 2048) < 1280 && Math.abs(z) < 640 ? Biomes.f_48206_ : Biomes.PLAINS);
        return w;
    }

    public static void until(TestWorld w, BooleanSupplier done) {
        // Checks after each tick and fails the test if done never holds within 3000 ticks.
        for (int i = 0; i < 3000; i++) { w.tick(1); if (done.getAsBoolean()) return; }
        fail();
    }

    public static BansheeEntity revealed(TestWorld w, double z) {
        BansheeEntity banshee = w.banshee(0.5, 64, z);
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("BansheeState", "BANSHEE");
        // The tag carries only the state, with no trigger player.
        banshee.m_7378_(tag);
        return banshee;
    }

    @AfterEach
    void close() { if (w != null) w.close(); }

    boolean haunted() { return HauntedForestClient.isHauntedArea(); }

    List<Voice> voices() {
        List<Voice> voices = new ArrayList<>();
        var client = BansheeAudioNetwork.clientReceiver;
        // Every voice the client gets is recorded and still passed to the previous receiver.
        BansheeAudioNetwork.clientReceiver = voice -> { voices.add(voice); client.accept(voice); };
        until(w, this::haunted);
        // Waits 40 ticks after the forest turns haunted, so a voice right on entry would be
        // caught.
        w.tick(40);
        return voices;
    }

    /**
     * Moves game time on by 12000 ticks, then runs 20 real ticks.
     */
    void later() { w.level.data().gameTime += 12000; w.tick(20); }

    int debug() { return w.server.getCommands().performPrefixedCommand(w.player.createCommandSourceStack(), "/renvetix forest"); }

    /**
     * Flat ground at height y everywhere.
     */
    void ground(int y) { w.level.data().generator.setTerrain(new Terrain((x, z) -> y, 63)); }

    @Test
    void activeInForestUntilLeavingTheSurfaceBand() {
        w = forest();
        ground(72);
        // With ground at 72 and one leaf block at 90, the origin is haunted with depth 288;
        // raising the ground one block, with the leaves unchanged, turns haunting off within 21
        // ticks.
        w.level.m_7731_(new BlockPos(0, 90, 0), Blocks.SPRUCE_LEAVES.m_49966_(), 3);
        until(w, this::haunted);
        assertEquals(288, activeForest(w.player).depth());
        ground(73);
        w.tick(21);
        assertFalse(haunted());
    }

    @Test
    void debugCommand() {
        w = forest();
        // The property must be set when resources reload: then a caller without permission level 2
        // gets 0, and with it gets 1 plus a chat line naming the biome; clearing the property and
        // reloading gives 0 again.
        System.setProperty("renvetix.forestDebug", "true");
        w.server.reloadResources();
        assertEquals(0, debug());
        w.player.setPermissionLevel(2);
        assertEquals(1, debug());
        w.tick(1);
        assertTrue(w.client.gui.chat.get(2).startsWith("[Forest dev] biome=minecraft:taiga"));
        System.clearProperty("renvetix.forestDebug");
        w.server.reloadResources();
        assertEquals(0, debug());
    }

    @Test
    void forestVoicesWhenDueNeverRepeated() {
        w = forest();
        List<Voice> voices = voices();
        // No voice comes within 40 ticks of entering; eight later() steps must give at least eight
        // voices, all in FOREST mode, with no sound twice in a row.
        assertTrue(voices.isEmpty());
        for (int i = 0; i < 8; i++) later();
        for (int i = 1; i < 8; i++) {
            assertEquals(BansheeAudioNetwork.Mode.FOREST, voices.get(i).mode());
            assertNotEquals(voices.get(i - 1).sound(), voices.get(i).sound());
        }
    }

    @Test
    void regionsTwoInFlightSixteenKeptDroppedOnReloadAndStop() throws InterruptedException {
        w = forest();
        // x 800.5 lies in plains (800 + 640 = 1440 ≥ 1280), outside any forest.
        w.player.setPos(800.5, 64, 0.5);
        // Asking for three regions at once leaves two cached, and still two after 300 ms and a
        // tick.
        for (int r = 0; r < 3; r++) inspect(w.level, r * 2048, 0);
        until(w, () -> cachedRegions(w.server) == 2);
        Thread.sleep(300);
        w.tick(1);
        assertEquals(2, cachedRegions(w.server));
        // Seventeen regions, each waited for in turn, keep only 16 in the cache; a resource reload
        // and closing the world both empty it.
        for (int r = 0; r < 17; r++) { int x = r * 2048; until(w, () -> inspect(w.level, x, 0).large()); }
        assertEquals(16, cachedRegions(w.server));
        w.server.reloadResources();
        assertEquals(0, cachedRegions(w.server));
        until(w, () -> inspect(w.level, 0, 0).large());
        w.close();
        assertEquals(0, cachedRegions(w.server));
    }

    /** The highest draws: the drone only when deep. */
    @Test
    void droneOnlyWhenDeep() {
        RandomSource highest = new RandomSource() {
            // The overrides return bound − 1 for bounded ints, true for booleans and 0 for doubles
            // and floats.
            @Override public int m_188503_(int bound) { return bound - 1; }
            @Override public boolean m_188499_() { return true; }
            @Override public double m_188500_() { return 0; }
            @Override public float m_188501_() { return 0; }
        };
        // The same draws give 5 when deep and 4 when not.
        assertEquals(5, ForestAudioTuning.choose(highest, true, 0));
        assertEquals(4, ForestAudioTuning.choose(highest, false, 0));
    }

    @Test
    void largeNeeds44CellsDepthGrowsInward() {
        // An L of two 32-wide arms, each 320 long, covers 10 + 10 − 1 = 19 cells of 32, short of
        // 44, so it is not large.
        assertFalse(ForestRegion.build(1, 0, 0, (x, z) -> x >= 0 && z >= 0 && (x < 32 && z < 320 || z < 32 && x < 320)).sample(0, 0).large());
        ForestRegion wide = ForestRegion.build(1, -1, 0, (x, z) -> x < 0 && x >= -320 && z >= 0 && z < 640);
        // In a 320 by 640 block, depth at z 320 is counted in cells from the nearer x edge:
        // columns 0 and 9 give 0, and column 4 gives 32 × 4 = 128.
        for (int c = 0; c < 10; c++) assertEquals(32 * Math.min(c, 9 - c), wide.sample(-320 + c * 32, 320).depth());
    }

    @Test
    void voiceWaitsNearRevealedOrTransformedNeedsDepth() {
        w = forest();
        // On Peaceful, first the frenzy effect and then a revealed banshee 39.5 away along z hold
        // the voice back; once the banshee is gone, one voice comes within 200 ticks.
        w.level.setDifficulty(Difficulty.PEACEFUL);
        List<Voice> voices = voices();
        w.player.m_7292_(new MobEffectInstance(ModEffects.BANSHEE_FRENZY.get(), 30000));
        later();
        w.player.m_21195_(ModEffects.BANSHEE_FRENZY.get());
        BansheeEntity banshee = revealed(w, 39.5);
        w.tick(200);
        assertTrue(voices.isEmpty());
        banshee.discard();
        w.tick(200);
        assertEquals(1, voices.size());
        // x 600.5 is still taiga (1240 < 1280) but only 40 blocks from its edge, and later()
        // brings no further voice.
        w.player.setPos(600.5, 64, 0.5);
        w.tick(20);
        later();
        assertEquals(1, voices.size());
    }
}

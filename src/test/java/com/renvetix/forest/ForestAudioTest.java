package com.renvetix.forest;

import static com.renvetix.forest.HauntedForestTest.forest;
import static com.renvetix.forest.HauntedForestTest.until;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import com.renvetix.TestWorld;
import com.renvetix.audio.BansheeAudioNetwork;
import com.renvetix.audio.BansheeAudioNetwork.Voice;
import com.renvetix.audio.ForestAudioTuning;
import com.renvetix.entity.BansheeEntity;
import com.renvetix.registry.ModEffects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffectInstance;

public class ForestAudioTest {
    /** The voices the client receives from now on. */
    static List<Voice> heard(TestWorld w) {
        List<Voice> voices = new ArrayList<>();
        Consumer<Voice> client = BansheeAudioNetwork.clientReceiver;
        BansheeAudioNetwork.clientReceiver = voice -> { voices.add(voice); client.accept(voice); };
        until(w, () -> HauntedForestServer.activeForest(w.player).haunted());
        w.tick(40);
        return voices;
    }

    /** Brings every schedule past its due time, then runs one check. */
    static void later(TestWorld w) {
        w.level.data().gameTime += 12000;
        w.tick(20);
    }

    public static BansheeEntity revealed(TestWorld w, double z) {
        BansheeEntity banshee = w.banshee(0.5, 64, z);
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("BansheeState", "BANSHEE");
        banshee.m_7378_(tag);
        return banshee;
    }

    @Test
    void activePlayerHearsForestVoicesWhenDueNeverTheSameTwice() {
        try (TestWorld w = forest()) {
            List<Voice> voices = heard(w);
            assertTrue(voices.isEmpty());
            for (int i = 0; i < 8; i++) later(w);
            assertEquals(8, voices.size());
            for (int i = 1; i < 8; i++) {
                assertEquals(BansheeAudioNetwork.Mode.FOREST, voices.get(i).mode());
                assertNotEquals(voices.get(i - 1).sound(), voices.get(i).sound());
                double distance = Math.hypot(voices.get(i).x() - 0.5, voices.get(i).z() - 0.5);
                assertTrue(distance >= 12 && distance <= 24);
            }
        }
    }

    @Test
    void voiceWaitsWhileTransformedOrNearARevealedBansheeAndNeedsDepth() {
        try (TestWorld w = forest()) {
            w.level.setDifficulty(Difficulty.PEACEFUL);
            List<Voice> voices = heard(w);
            w.player.m_7292_(new MobEffectInstance(ModEffects.BANSHEE_FRENZY.get(), 30000));
            later(w);
            w.player.m_21195_(ModEffects.BANSHEE_FRENZY.get());
            BansheeEntity banshee = revealed(w, 39.5);
            w.tick(200);
            assertTrue(voices.isEmpty());
            banshee.discard();
            w.tick(200);
            assertEquals(1, voices.size());
            w.player.setPos(600.5, 64, 0.5);
            w.tick(20);
            later(w);
            assertEquals(1, voices.size());
        }
    }

    @Test
    void droneOnlyDeep() {
        RandomSource random = RandomSource.m_216327_();
        boolean drone = false;
        for (int i = 0; i < 3000; i++) {
            assertNotEquals(5, ForestAudioTuning.choose(random, false, -1));
            drone |= ForestAudioTuning.choose(random, true, -1) == 5;
        }
        assertTrue(drone);
    }
}

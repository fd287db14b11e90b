package com.renvetix.client;

import static com.renvetix.forest.HauntedForestTest.forest;
import static com.renvetix.forest.HauntedForestTest.until;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.renvetix.TestWorld;
import com.renvetix.audio.ForestAudioServer;
import com.renvetix.entity.BansheeEntity;
import com.renvetix.entity.BansheeState;
import com.renvetix.forest.ForestAudioTest;
import com.renvetix.registry.ModEffects;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;

class BansheeVoicesTest {
    static List<String> playing(TestWorld w) {
        return w.client.m_91106_().active().stream().map(sound -> sound.getLocation().getPath()).toList();
    }

    static void whisper(TestWorld w) {
        ForestAudioServer.playForest(w.player, 0, w.player.m_20182_());
        w.tick(1);
    }

    @Test
    void forestNeedsTheHauntSongReplacesItVictoryPreemptsAll() {
        try (TestWorld w = forest()) {
            whisper(w);
            assertEquals(List.of(), playing(w));
            until(w, () -> HauntedForestClient.intensity() > 0.15F);
            whisper(w);
            assertEquals(List.of("forest_whisper"), playing(w));
            BansheeEntity singer = w.banshee(0.5, 64, -8.5);
            until(w, () -> {
                if (singer.m_21573_().m_26571_()) singer.m_21573_().m_26519_(0.5, 64, -200, 1.0);
                if (playing(w).isEmpty()) ForestAudioServer.playForest(w.player, 0, w.player.m_20182_());
                return playing(w).contains("banshee_singing");
            });
            assertEquals(List.of("banshee_singing"), playing(w));
            SoundInstance song = w.client.m_91106_().active().get(0);
            assertEquals(singer.m_20189_(), song.getZ());
            w.player.m_6469_(DamageSource.mobAttack(ForestAudioTest.revealed(w, 3.5)), 100);
            w.tick(1);
            assertEquals(List.of("banshee_laugh"), playing(w));
        }
    }

    @Test
    void ambienceIsCutNearARevealedBansheeOrWhileTransformedAndFadesOutside() {
        try (TestWorld w = forest()) {
            until(w, () -> HauntedForestClient.intensity() > 0.15F);
            whisper(w);
            BansheeEntity banshee = ForestAudioTest.revealed(w, -30.5);
            w.tick(20);
            assertEquals(List.of(), playing(w));
            banshee.discard();
            whisper(w);
            w.player.m_7292_(new MobEffectInstance(ModEffects.BANSHEE_FRENZY.get(), 100));
            w.tick(20);
            assertFalse(playing(w).contains("forest_whisper"));
            w.player.m_21195_(ModEffects.BANSHEE_FRENZY.get());
            w.tick(20);
            whisper(w);
            w.player.setPos(800.5, 64, 0.5);
            w.tick(30);
            assertEquals(List.of(), playing(w));
        }
    }

    @Test
    void eachCryingBansheeHasOneCryThatFollowsHerUntilSheStopsDiesOrLeaves() {
        try (TestWorld w = new TestWorld()) {
            List<BansheeEntity> banshees = List.of(w.banshee(0.5, 64, -8.5), w.banshee(8.5, 64, -8.5), w.banshee(-8.5, 64, -8.5));
            w.tick(1);
            banshees.forEach(w.player::attack);
            w.tick(30);
            assertEquals(List.of("banshee_cry", "banshee_cry", "banshee_cry"), playing(w));
            for (SoundInstance cry : w.client.m_91106_().active()) assertTrue(banshees.stream().anyMatch(b -> b.m_20185_() == cry.getX()));
            banshees.get(0).m_6469_(DamageSource.generic(), 100);
            banshees.get(1).setPos(300.5, 64, 0.5);
            w.tick(1);
            assertEquals(List.of("banshee_cry"), playing(w));
            until(w, () -> banshees.get(2).getBansheeState() == BansheeState.TRANSFORMING);
            w.tick(1);
            assertEquals(List.of(), playing(w));
        }
    }
}

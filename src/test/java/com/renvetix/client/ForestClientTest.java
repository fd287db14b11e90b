/*
 * Checks the client side of the haunted forest in worlds built by HauntedForestTest's helpers. It
 * covers how fog intensity rises, fades and is held off, and where mist particles appear. It also
 * covers which forest voice wins when whispers, singing, laughs and cries compete, and that each
 * banshee keeps at most one cry. playing and mist read the client's live sound and particle lists,
 * and whisper has ForestAudioServer send the forest sound to the test player.
 */
package com.renvetix.client;

import static com.renvetix.client.HauntedForestClient.intensity;
import static com.renvetix.forest.HauntedForestTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.*;

import com.renvetix.TestWorld;
import com.renvetix.audio.ForestAudioServer;
import com.renvetix.entity.*;
import com.renvetix.registry.ModEffects;

import net.minecraft.client.ParticleStatus;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Blocks;

class ForestClientTest {
    TestWorld w;

    @AfterEach
    void close() { w.close(); }

    List<String> playing() { return w.client.m_91106_().active().stream().map(sound -> sound.getLocation().getPath()).toList(); }

    List<Particle> mist() { return w.client.f_91061_.particles(); }

    void whisper() { ForestAudioServer.playForest(w.player, 0, w.player.m_20182_()); }

    @Test
    void fogAndMistRiseAfter60Ticks() {
        w = forest();
        until(w, HauntedForestClient::isHauntedArea);
        // Intensity is still 0 after 55 ticks in the haunted area, so the rise waits beyond that.
        w.tick(55);
        assertEquals(0, intensity());
        until(w, () -> intensity() > 0.9F);
        assertTrue(w.client.fogFar < 70 && w.client.fogNear < 30 && w.client.fogColor[2] < 0.95F);
        assertFalse(mist().isEmpty());
        // Every mist particle sits within 0.01 of height 64.45 and less than 23 blocks from z 0.
        for (Particle p : mist()) assertTrue(Math.abs(p.y() - 64.45) < 0.01 && Math.abs(p.z()) < 23);
    }

    @Test
    void noFogInWaterNoMistIfMinimalFadeWhenStatesStop() {
        w = forest();
        until(w, () -> intensity() > 0.5F);
        BlockPos eye = new BlockPos(0, 65, 0);
        // Water in the eye block at (0, 65, 0) sets fogFar to 192 on the next tick, the value the
        // fog leaves once it is gone.
        w.level.m_7731_(eye, Blocks.WATER.m_49966_(), 3);
        w.tick(1);
        assertEquals(192, w.client.fogFar);
        w.level.m_7731_(eye, Blocks.f_50016_.m_49966_(), 3);
        // Each of the two effects alone also keeps fogFar at 192 for its tick, and it is removed
        // before the next one is tried.
        for (var effect : List.of(MobEffects.f_19610_, MobEffects.f_216964_)) {
            w.client.f_91074_.forceAddEffect(new MobEffectInstance(effect, 100));
            w.tick(1);
            assertEquals(192, w.client.fogFar);
            w.client.f_91074_.removeEffectNoUpdate(effect);
        }
        w.client.f_91066_.m_231929_().set(ParticleStatus.MINIMAL);
        // With MINIMAL particles the fog still builds over 130 ticks, but no mist spawns.
        w.tick(130);
        assertTrue(w.client.fogFar < 192 && mist().isEmpty());
        w.client.f_91066_.m_231929_().set(ParticleStatus.ALL);
        w.server.m_6846_().remove(w.player);
        w.tick(40);
        // After the player is removed, intensity is above 0.5 at 40 ticks and 0 at 110, so the
        // fade ends between the two.
        assertTrue(intensity() > 0.5F);
        w.tick(70);
        assertEquals(0, intensity());
    }

    @Test
    void voicesGatedCutReplacedAndPreempted() {
        w = forest();
        until(w, HauntedForestClient::isHauntedArea);
        whisper();
        w.tick(1);
        assertEquals(List.of(), playing());
        until(w, () -> intensity() > 0.15F);
        whisper();
        // A revealed banshee at z −30.5 keeps the queued whisper silent for 20 ticks.
        BansheeEntity banshee = revealed(w, -30.5);
        w.tick(20);
        assertEquals(List.of(), playing());
        banshee.discard();
        whisper();
        w.player.m_7292_(new MobEffectInstance(ModEffects.BANSHEE_FRENZY.get(), 30));
        w.tick(20);
        assertFalse(playing().contains("forest_whisper"));
        BansheeEntity singer = w.banshee(0.5, 64, -8.5);
        until(w, () -> {
            // Whenever m_26571_ is true, the singer is sent again toward z −200, and a whisper is
            // re-sent whenever nothing plays, until singing starts.
            if (singer.m_21573_().m_26571_()) singer.m_21573_().m_26519_(0.5, 64, -200, 1.0);
            if (playing().isEmpty()) whisper();
            return playing().contains("banshee_singing");
        });
        assertEquals(List.of("banshee_singing"), playing());
        w.tick(5);
        // Singing plays alone, and 5 ticks later its z matches the singer's.
        assertEquals(singer.m_20189_(), w.client.m_91106_().active().get(0).getZ());
        // A hit from a revealed banshee at z 3.5 makes the laugh replace the singing within one
        // tick.
        w.player.m_6469_(DamageSource.mobAttack(revealed(w, 3.5)), 100);
        w.tick(1);
        assertEquals(List.of("banshee_laugh"), playing());
    }

    @Test
    void oneCryPerBansheeUntilSheStopsDiesOrLeaves() {
        w = new TestWorld();
        List<BansheeEntity> banshees = List.of(w.banshee(0.5, 64, -8.5), w.banshee(8.5, 64, -8.5), w.banshee(-8.5, 64, -8.5));
        banshees.get(0).setLadyBanshee(false); // a lady's 160 health outlives the blow below
        w.tick(1);
        banshees.forEach(w.player::attack);
        w.tick(30);
        assertEquals(List.of("banshee_cry", "banshee_cry", "banshee_cry"), playing());
        banshees.get(0).m_6469_(DamageSource.generic(), 100);
        banshees.get(1).setPos(300.5, 64, 0.5);
        // Killing one banshee and moving another 300 blocks away leaves one cry, placed at the
        // third banshee's x.
        w.tick(1);
        assertEquals(List.of("banshee_cry"), playing());
        assertEquals(banshees.get(2).m_20185_(), w.client.m_91106_().active().get(0).getX());
        until(w, () -> banshees.get(2).getBansheeState() == BansheeState.TRANSFORMING);
        w.tick(1);
        // One tick after the third banshee reaches TRANSFORMING, her cry has stopped.
        assertEquals(List.of(), playing());
    }
}

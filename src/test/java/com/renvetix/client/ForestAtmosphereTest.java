package com.renvetix.client;

import static com.renvetix.client.HauntedForestClient.intensity;
import static com.renvetix.forest.HauntedForestTest.forest;
import static com.renvetix.forest.HauntedForestTest.until;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.renvetix.TestWorld;

import net.minecraft.client.ParticleStatus;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Blocks;

class ForestAtmosphereTest {
    @Test
    void fogTintAndMistRiseAfterSixtyTicksAndFadeOnLeaving() {
        try (TestWorld w = forest()) {
            until(w, HauntedForestClient::isHauntedArea);
            w.tick(55);
            assertEquals(0.0F, intensity());
            until(w, () -> intensity() > 0.9F);
            assertTrue(w.client.fogFar < 70 && w.client.fogNear < 30 && w.client.fogColor[2] < 0.95F);
            assertFalse(w.client.f_91061_.particles().isEmpty());
            for (Particle mist : w.client.f_91061_.particles()) assertTrue(Math.abs(mist.y() - 64.45) < 0.01 && Math.abs(mist.z()) < 23);
            w.player.setPos(800.5, 64, 0.5);
            w.tick(70);
            assertEquals(0.0F, intensity());
            assertEquals(192.0F, w.client.fogFar);
            assertTrue(w.client.f_91061_.particles().isEmpty());
        }
    }

    @Test
    void fogIsLeftAloneUnderwaterOrBlindAndMistObeysTheParticleSetting() {
        try (TestWorld w = forest()) {
            until(w, () -> intensity() > 0.5F);
            BlockPos eye = new BlockPos(0, 65, 0);
            w.level.m_7731_(eye, Blocks.WATER.m_49966_(), 3);
            w.tick(1);
            assertEquals(1.0F, w.client.fogColor[2]);
            assertEquals(192.0F, w.client.fogFar);
            w.level.m_7731_(eye, Blocks.f_50016_.m_49966_(), 3);
            w.client.f_91074_.forceAddEffect(new MobEffectInstance(MobEffects.f_19610_, 100));
            w.tick(1);
            assertEquals(192.0F, w.client.fogFar);
            w.client.f_91074_.m_21195_(MobEffects.f_19610_);
            w.client.f_91066_.m_231929_().set(ParticleStatus.MINIMAL);
            w.tick(130);
            assertTrue(w.client.fogFar < 192.0F);
            assertTrue(w.client.f_91061_.particles().isEmpty());
            w.client.f_91066_.m_231929_().set(ParticleStatus.ALL);
        }
    }

    @Test
    void atmosphereFadesWhenStatesStopComing() {
        try (TestWorld w = forest()) {
            until(w, () -> intensity() > 0.5F);
            w.server.m_6846_().remove(w.player);
            w.tick(40);
            assertTrue(intensity() > 0.5F);
            w.tick(70);
            assertEquals(0.0F, intensity());
        }
    }
}

/*
 * Plays a repeating sound tied to one living entity, copying the entity's position when created
 * and again on every tick. It stops itself once the entity has m_213877_ set, fails m_6084_, is in
 * another level, or is no longer audible. For a BansheeEntity, audible means crying or frenzied;
 * for any other entity it means ModEffects reports it as transformed. Players play under the
 * PLAYERS source and all other entities under HOSTILE.
 */
package com.renvetix.client;

import com.renvetix.entity.BansheeEntity;
import com.renvetix.entity.BansheeState;
import com.renvetix.registry.ModEffects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

final class BansheeVoiceSound extends AbstractTickableSoundInstance {
    private final LivingEntity actor;

    BansheeVoiceSound(LivingEntity actor, SoundEvent sound, float volume, float pitch, int delay) {
        super(sound, actor instanceof Player ? SoundSource.PLAYERS : SoundSource.HOSTILE,
                RandomSource.m_216327_());
        this.actor = actor;
        this.f_119573_ = volume;
        this.f_119574_ = pitch;
        this.f_119578_ = true;
        this.f_119579_ = delay;
        // Called here as well as in m_7788_, so the position is set before the first tick.
        follow();
    }

    private void follow() {
        f_119575_ = actor.m_20185_();
        f_119576_ = actor.m_20186_();
        f_119577_ = actor.m_20189_();
    }

    static boolean isCrying(BansheeEntity banshee) {
        return banshee.getBansheeState() == BansheeState.CRYING || banshee.isFrenzied();
    }

    @Override
    public void m_7788_() {
        boolean audible = actor instanceof BansheeEntity banshee ? isCrying(banshee) : ModEffects.isTransformed(actor);
        if (actor.m_213877_() || !actor.m_6084_() || actor.m_9236_() != Minecraft.m_91087_().f_91073_
                || !audible) {
            m_119609_();
            return;
        }
        follow();
    }

    @Override
    public boolean m_7767_() {
        return !actor.m_20067_();
    }
}

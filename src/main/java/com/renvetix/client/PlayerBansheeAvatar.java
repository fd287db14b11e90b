package com.renvetix.client;

import com.renvetix.entity.BansheeEntity;
import com.renvetix.entity.BansheeState;
import com.renvetix.registry.ModEffects;
import com.renvetix.registry.ModEntities;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.effect.MobEffectInstance;

/**
 * A stand-in {@link BansheeEntity} for a client player, so the banshee renderer can draw it in
 * the player's place. It copies the player's position, rotations, walk animation, motion
 * and on-ground state via {@link #copyPose}.
 */
final class PlayerBansheeAvatar extends BansheeEntity {
    private final AbstractClientPlayer player;
    /**
     * Player tick value last used for the walk animation; -1 before the first copyPose.
     */
    private int lastPoseTick = -1;

    PlayerBansheeAvatar(final AbstractClientPlayer player) {
        super(ModEntities.BANSHEE.get(), player.m_9236_());
        this.player = player;
    }

    @Override
    public BansheeState getBansheeState() {
        return BansheeState.BANSHEE;
    }

    @Override
    public boolean isTrueFormVisible() {
        return true;
    }

    @Override
    public boolean isLadyBanshee() {
        // If this runs during the superclass constructor, player is not assigned yet, and the
        // result is false.
        return player != null && ModEffects.isMatriarch(player);
    }

    @Override
    public boolean isScreaming() {
        // The matriarch frenzy takes precedence when the player has it. Screaming holds only while
        // the chosen effect's value is above 186.
        MobEffectInstance frenzy = player.m_21124_(player.m_21023_(ModEffects.MATRIARCH_FRENZY.get())
            ? ModEffects.MATRIARCH_FRENZY.get()
            : ModEffects.BANSHEE_FRENZY.get());
        return frenzy != null && frenzy.m_19557_() > 186;
    }

    /** Copies the current player's pose onto this stand-in entity before rendering. */
    void copyPose() {
        this.f_19797_ = player.f_19797_;
        this.m_146884_(player.m_20182_());
        this.f_19854_ = player.f_19854_;
        this.f_19855_ = player.f_19855_;
        this.f_19856_ = player.f_19856_;
        this.f_19790_ = player.f_19790_;
        this.f_19791_ = player.f_19791_;
        this.f_19792_ = player.f_19792_;
        this.m_146922_(player.m_146908_());
        this.m_146926_(player.m_146909_());
        this.f_19859_ = player.f_19859_;
        this.f_19860_ = player.f_19860_;
        this.f_20883_ = player.f_20883_;
        this.f_20884_ = player.f_20884_;
        this.f_20885_ = player.f_20885_;
        this.f_20886_ = player.f_20886_;
        this.m_20256_(player.m_20184_());
        this.m_6853_(player.m_20096_());
        // Advance the walk animation only once per player tick; repeated renders in between leave it as is.
        if (lastPoseTick != player.f_19797_) {
            this.f_267362_.m_267566_(player.f_267362_.m_267731_(), 1.0F);
            lastPoseTick = player.f_19797_;
        }
    }

    boolean represents(final AbstractClientPlayer candidate) {
        // Compares identity: a different player object, even for the same person, needs its own
        // avatar.
        return player == candidate;
    }
}

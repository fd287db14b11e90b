/*
 * Wraps the stock MeleeAttackGoal so a melee chase starts or continues only while isLadyBanshee is
 * false, isHostile is true and isScreaming is false; these banshee checks run first, so the
 * inherited checks run only after all three pass.
 */
package com.renvetix.entity.goal;

import com.renvetix.entity.BansheeEntity;
import com.renvetix.entity.BansheeTuning;

import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

public final class BansheeMeleeAttackGoal extends MeleeAttackGoal {
    private final BansheeEntity banshee;

    public BansheeMeleeAttackGoal(BansheeEntity banshee) {
        // true keeps chasing a target that is out of sight.
        super(banshee, BansheeTuning.CHASE_MULTIPLIER, true);
        this.banshee = banshee;
    }

    @Override
    public boolean m_8036_() {
        return !banshee.isLadyBanshee()
                && banshee.isHostile()
                && !banshee.isScreaming()
                && super.m_8036_();
    }

    @Override
    public boolean m_8045_() {
        return !banshee.isLadyBanshee()
                && banshee.isHostile()
                && !banshee.isScreaming()
                && super.m_8045_();
    }
}

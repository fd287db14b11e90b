/*
 * Makes the banshee target the player from getTriggeringPlayer: m_8036_ fetches and caches that
 * player, m_8056_ passes it to m_6710_, m_8045_ re-checks canHunt on the cached player, and
 * m_8041_ drops the cache.
 */
package com.renvetix.entity.goal;

import com.renvetix.entity.BansheeEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.player.Player;

public final class TriggeringPlayerTargetGoal extends TargetGoal {
    private final BansheeEntity banshee;
    private Player player;

    public TriggeringPlayerTargetGoal(BansheeEntity banshee) {
        super(banshee, false);
        this.banshee = banshee;
        m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        player = banshee.getTriggeringPlayer();
        return banshee.canHunt(player);
    }

    @Override
    public boolean m_8045_() {
        // Uses the cached player, so a new triggering player is picked up only after the goal
        // stops and m_8036_ runs again.
        return banshee.canHunt(player);
    }

    @Override
    public void m_8056_() {
        banshee.m_6710_(player);
        super.m_8056_();
    }

    @Override
    public void m_8041_() {
        player = null;
        super.m_8041_();
    }
}

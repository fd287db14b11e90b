/*
 * Flies the banshee around a Player target while isMatriarchCombatReady and canHunt hold,
 * alternating an orbit phase at MatriarchTuning's radius and height with an approach phase aimed
 * at the target itself. m_8056_ starts in orbit with a random start angle and turn sense and calls
 * m_21561_(true); m_8041_ stops m_21573_() and calls m_21561_(false). m_8037_ counts the phase
 * down, reroutes every eight calls, and during approach swings at the target; a hit that m_7327_
 * reports as true ends the approach early.
 */
package com.renvetix.entity.goal;

import com.renvetix.entity.BansheeEntity;
import com.renvetix.entity.MatriarchTuning;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public final class MatriarchFlightGoal extends Goal {
    private final BansheeEntity banshee;
    private int phaseTicks;
    private int repathTicks;
    /**
     * Counts down only inside m_8037_ and is not reset by m_8056_, so a cooldown left from an
     * earlier run still applies when the goal restarts.
     */
    private int attackCooldown;
    private boolean approaching;
    private double angle;
    private double direction;

    public MatriarchFlightGoal(BansheeEntity banshee) {
        this.banshee = banshee;
        m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return banshee.isMatriarchCombatReady()
                && banshee.m_5448_() instanceof Player player
                && banshee.canHunt(player);
    }

    @Override
    public boolean m_8045_() {
        return m_8036_();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        phaseTicks = MatriarchTuning.ORBIT_TICKS;
        approaching = false;
        repathTicks = 0;
        angle = banshee.m_217043_().m_188500_() * Math.PI * 2.0D;
        direction = banshee.m_217043_().m_188499_() ? 1.0D : -1.0D;
        banshee.m_21561_(true);
    }

    @Override
    public void m_8041_() {
        banshee.m_21573_().m_26573_();
        banshee.m_21561_(false);
    }

    @Override
    public void m_8037_() {
        LivingEntity target = banshee.m_5448_();
        if (target == null) return;
        banshee.m_21563_().m_24960_(target, 30.0F, 30.0F);
        if (attackCooldown > 0) attackCooldown--;
        if (--phaseTicks <= 0) {
            approaching = !approaching;
            phaseTicks = approaching ? MatriarchTuning.APPROACH_TICKS : MatriarchTuning.ORBIT_TICKS;
            // Zeroing makes the reroute check just below fire in this same call, so a phase change
            // moves the banshee without waiting out the old eight-call interval.
            repathTicks = 0;
        }
        if (--repathTicks <= 0) {
            repathTicks = 8;
            // Half a radian per reroute: a full circle takes about 12.6 reroutes, roughly 100
            // calls at one reroute per 8.
            angle += direction * 0.5D;
            double radius = approaching ? 0.0D : MatriarchTuning.ORBIT_RADIUS;
            Vec3 next = target.m_20182_().m_82520_(
                    Math.cos(angle) * radius,
                    approaching ? 0.12D : MatriarchTuning.ORBIT_HEIGHT,
                    Math.sin(angle) * radius
            );
            // Tests the m_20191_() box shifted by the offset from the banshee's position to the
            // orbit point; if m_45756_ returns false, the point becomes 0.12 above the target's
            // own position.
            if (!banshee.m_9236_().m_45756_(
                    banshee,
                    banshee.m_20191_().m_82383_(next.m_82546_(banshee.m_20182_()))
            )) {
                next = target.m_20182_().m_82520_(0.0D, 0.12D, 0.0D);
            }
            banshee.m_21573_().m_26519_(
                    next.f_82479_,
                    next.f_82480_,
                    next.f_82481_,
                    approaching ? 1.20D : 0.90D
            );
        }
        if (approaching
                && attackCooldown == 0
                && banshee.m_217066_(target)
                && banshee.m_21574_().m_148306_(target)) {
            banshee.m_6674_(InteractionHand.MAIN_HAND);
            // Only a true result starts the cooldown and returns to orbit; a false one stays in
            // approach and may swing again on the next call.
            if (banshee.m_7327_(target)) {
                attackCooldown = MatriarchTuning.ATTACK_COOLDOWN;
                approaching = false;
                phaseTicks = MatriarchTuning.ORBIT_TICKS;
                repathTicks = 0;
            }
        }
    }
}

/*
 * While isFrenzied holds, moves the banshee in short hops around a center: the triggering player
 * if that player passes the checks in m_8037_, else the banshee's own spot. m_8056_ zeroes the
 * repath counter and draws a turn direction, m_8037_ picks a new destination only when that
 * counter runs out or m_26571_ is true, and m_8041_ calls m_26573_ on m_21573_(). Each recompute
 * tries up to eight points on a ring and takes the first whose ray to the player hits a block.
 * Failing that it takes the first pathable one, then a DefaultRandomPos point.
 */
package com.renvetix.entity.goal;

import com.renvetix.entity.BansheeEntity;
import com.renvetix.entity.BansheeTuning;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class BansheeFrenzyGoal extends Goal {
    private final BansheeEntity banshee;
    private int repathTicks;
    private int direction;

    public BansheeFrenzyGoal(BansheeEntity banshee) {
        this.banshee = banshee;
        m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return banshee.isFrenzied();
    }

    @Override
    public boolean m_8045_() {
        return banshee.isFrenzied();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        repathTicks = 0;
        direction = banshee.m_217043_().m_188499_() ? 1 : -1;
    }

    @Override
    public void m_8041_() {
        banshee.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        // m_8056_ leaves repathTicks at 0, so the first call drops it to -1 and recomputes at
        // once; later calls keep the current route until the counter reaches 0 or m_26571_ returns
        // true.
        if (--repathTicks > 0 && !banshee.m_21573_().m_26571_()) return;
        RandomSource random = banshee.m_217043_();
        repathTicks = 12 + random.m_188503_(19);
        // The flip happens before any probe, so the whole sweep of this recompute goes round the
        // other way; otherwise direction carries over between recomputes.
        if (random.m_188503_(4) == 0) direction = -direction;
        Player triggering = banshee.getTriggeringPlayer();
        // Orbits the player only if it passes these checks, shares the level and is within 48
        // blocks (2304 squared); otherwise its own position, with no player to hide from.
        boolean tracked = triggering != null && triggering.m_6084_()
                && triggering.m_9236_() == banshee.m_9236_()
                && banshee.m_20280_(triggering) < BansheeTuning.FOLLOW_RANGE * BansheeTuning.FOLLOW_RANGE;
        Vec3 center = tracked ? triggering.m_20182_() : banshee.m_20182_();
        // Angle of the banshee around the center in the same axis pairing the probes use (cos on
        // f_82479_, sin on f_82481_), so each probe lies onward from the banshee in the current
        // direction.
        double base = Math.atan2(
                banshee.m_20189_() - center.f_82481_,
                banshee.m_20185_() - center.f_82479_
        );
        Path fallback = null;
        for (int attempt = 0; attempt < 8; attempt++) {
            double angle = base + direction * (0.7D + (random.m_188500_() * 1.8D));
            double radius = 5.0D + (random.m_188500_() * 7.0D);
            BlockPos probe = BlockPos.m_274561_(
                    center.f_82479_ + Math.cos(angle) * radius,
                    banshee.m_20186_(),
                    center.f_82481_ + Math.sin(angle) * radius
            );
            if (!banshee.m_9236_().m_46805_(probe)) continue;
            BlockPos ground = banshee.m_9236_().m_5452_(
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    probe
            );
            // Skips probes whose heightmap column is more than 4 blocks above or below the
            // banshee, or where the column block or the one under it fails the
            // m_6425_(...).m_76178_() test.
            if (Math.abs(ground.m_123342_() - banshee.m_20186_()) > 4.0D
                    || !banshee.m_9236_().m_6425_(ground).m_76178_()
                    || !banshee.m_9236_().m_6425_(ground.m_7495_()).m_76178_()) continue;
            Path path = banshee.m_21573_().m_7864_(ground, 0);
            if (path == null || !path.m_77403_()) continue;
            // The first usable path is kept so that an untracked center, or no blocked ray in
            // eight tries, still yields a destination.
            if (fallback == null) fallback = path;
            if (tracked) {
                // Ray from 1.5 above the candidate to the player's m_146892_ point; a BLOCK hit
                // takes this path at once and ends the call without further probes.
                var sight = banshee.m_9236_().m_45547_(new ClipContext(
                        Vec3.m_82539_(ground).m_82520_(0.0D, 1.5D, 0.0D),
                        triggering.m_146892_(),
                        ClipContext.Block.COLLIDER,
                        ClipContext.Fluid.NONE,
                        banshee
                ));
                if (sight.m_6662_() == HitResult.Type.BLOCK) {
                    banshee.m_21573_().m_26536_(path, 1.05D);
                    return;
                }
            }
        }
        if (fallback != null) {
            banshee.m_21573_().m_26536_(fallback, 1.05D);
            return;
        }
        // Reached only when all eight probes fail; a null result leaves the current route in place
        // until the next recompute.
        Vec3 target = DefaultRandomPos.m_148403_(banshee, 6, 3);
        if (target != null) {
            banshee.m_21573_().m_26519_(
                    target.f_82479_,
                    target.f_82480_,
                    target.f_82481_,
                    1.05D
            );
        }
    }
}

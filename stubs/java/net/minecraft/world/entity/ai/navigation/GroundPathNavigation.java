// Stand-in for Minecraft's GroundPathNavigation: done once within half a block horizontally.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class GroundPathNavigation extends PathNavigation {
    public GroundPathNavigation(Mob mob, Level level) { super(mob, level); }

    @Override protected boolean reached(Vec3 target) { return Math.hypot(target.f_82479_ - mob.m_20185_(), target.f_82481_ - mob.m_20189_()) < 0.5; }
}

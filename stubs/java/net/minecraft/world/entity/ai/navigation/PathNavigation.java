// Stand-in for Minecraft's PathNavigation: follows a straight path by feeding the move control each tick.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    private Path path;
    private double speedModifier;

    protected PathNavigation(Mob mob, Level level) { this.mob = mob; this.level = level; }

    protected abstract boolean reached(Vec3 target);

    public Path getPath() { return path; }
    public void m_26573_() { path = null; } // stop
    public boolean m_26571_() { return path == null; } // isDone
    /**
     * accuracy is ignored and no route is searched: the path is one point built from target.
     * Minecraft routes around blocks, and its moveTo fails when no path exists.
     */
    public Path m_7864_(BlockPos target, int accuracy) { return new Path(Vec3.m_82539_(target)); } // createPath
    public boolean m_26536_(Path path, double speed) { // moveTo
        this.path = path;
        this.speedModifier = speed;
        return path != null;
    }
    public boolean m_26519_(double x, double y, double z, double speed) { return m_26536_(new Path(new Vec3(x, y, z)), speed); } // moveTo
    public boolean moveTo(Entity entity, double speed) { return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed); }

    public void tick() {
        if (path == null) return;
        Vec3 target = path.getTarget();
        if (reached(target)) {
            path = null;
            return;
        }
        mob.getMoveControl().setWantedPosition(target.f_82479_, target.f_82480_, target.f_82481_, speedModifier);
    }
}

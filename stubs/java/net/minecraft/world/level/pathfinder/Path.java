// Stand-in for Minecraft's Path: a straight line to its target (the stand-in has no path search).
package net.minecraft.world.level.pathfinder;

import net.minecraft.world.phys.Vec3;

public class Path {
    private final Vec3 target;

    public Path(Vec3 target) { this.target = target; }

    public Vec3 getTarget() { return target; }
    public boolean m_77403_() { return true; } // canReach
}

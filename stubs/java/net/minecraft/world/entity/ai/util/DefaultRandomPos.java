// Stand-in for Minecraft's DefaultRandomPos: a random ground spot within reach.
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public final class DefaultRandomPos {
    private DefaultRandomPos() {}

    public static Vec3 m_148403_(PathfinderMob mob, int horizontal, int vertical) { // getPos
        RandomSource random = mob.m_217043_();
        // Only the surface height under random columns is tried. Minecraft also weighs walk-target
        // value and the mob's home restriction.
        for (int attempt = 0; attempt < 10; attempt++) {
            BlockPos probe = mob.m_20183_().offset(random.m_188503_(2 * horizontal + 1) - horizontal, 0,
                    random.m_188503_(2 * horizontal + 1) - horizontal);
            BlockPos ground = mob.m_9236_().m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, probe);
            if (Math.abs(ground.m_123342_() - mob.m_20186_()) <= vertical) return Vec3.m_82539_(ground);
        }
        return null;
    }
}

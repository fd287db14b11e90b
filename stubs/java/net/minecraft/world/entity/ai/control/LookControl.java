// Stand-in for Minecraft's LookControl: turns the head straight at the wanted point.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;
    private double wantedX, wantedY, wantedZ;
    private boolean looking;

    public LookControl(Mob mob) { this.mob = mob; }

    /**
     * maxYaw and maxPitch are ignored, so the head snaps to the point in one tick. Minecraft turns
     * it by at most those angles per tick.
     */
    public void m_24960_(Entity entity, float maxYaw, float maxPitch) { setLookAt(entity.m_20185_(), entity.m_20188_(), entity.m_20189_()); } // setLookAt
    public void setLookAt(double x, double y, double z) { wantedX = x; wantedY = y; wantedZ = z; looking = true; }

    public void tick() {
        if (!looking) return;
        looking = false;
        double dx = wantedX - mob.m_20185_(), dy = wantedY - mob.m_20188_(), dz = wantedZ - mob.m_20189_();
        mob.m_5616_((float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F);
        mob.m_146926_((float) -(Math.atan2(dy, Math.hypot(dx, dz)) * 180.0 / Math.PI));
    }
}

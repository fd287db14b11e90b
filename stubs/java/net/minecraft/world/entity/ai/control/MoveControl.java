// Stand-in for Minecraft's MoveControl: walks straight toward the wanted position at the mob's speed.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    protected final Mob mob;
    protected double wantedX, wantedY, wantedZ, speedModifier;
    protected boolean moving;

    public MoveControl(Mob mob) { this.mob = mob; }

    public void setWantedPosition(double x, double y, double z, double speed) {
        wantedX = x; wantedY = y; wantedZ = z; speedModifier = speed; moving = true;
    }

    public void tick() {
        if (!moving) return;
        moving = false;
        double dx = wantedX - mob.m_20185_(), dz = wantedZ - mob.m_20189_();
        double distance = Math.hypot(dx, dz);
        if (distance < 1.0E-4) return;
        face(dx, dz);
        // The step goes straight into the velocity. Minecraft instead sets the mob's forward
        // speed, turns at most 90 degrees a tick and jumps up steps.
        double step = Math.min(speedModifier * mob.m_21133_(Attributes.f_22279_), distance);
        mob.m_20334_(dx / distance * step, mob.m_20184_().f_82480_, dz / distance * step);
    }

    protected void face(double dx, double dz) {
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        mob.m_146922_(yaw);
        mob.f_20883_ = yaw;
    }
}

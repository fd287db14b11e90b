// Stand-in for Minecraft's FlyingMoveControl: flies straight toward the wanted position at the flying speed.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class FlyingMoveControl extends MoveControl {
    private final boolean hoversInPlace;

    /**
     * maxTurn is ignored, so the mob faces its goal at once. Minecraft uses it to limit how far
     * the pitch turns each tick.
     */
    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
        super(mob);
        this.hoversInPlace = hoversInPlace;
    }

    @Override
    public void tick() {
        if (!moving) {
            if (!hoversInPlace) mob.m_20242_(false);
            mob.m_21567_(0.0F);
            mob.m_21564_(0.0F);
            return;
        }
        moving = false;
        mob.m_20242_(true);
        double dx = wantedX - mob.m_20185_(), dy = wantedY - mob.m_20186_(), dz = wantedZ - mob.m_20189_();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (distance < 1.0E-4) return;
        face(dx, dz);
        double speed = speedModifier * mob.m_21133_(mob.m_20096_() ? Attributes.f_22279_ : Attributes.f_22280_);
        double step = Math.min(speed, distance);
        mob.m_20334_(dx / distance * step, dy / distance * step, dz / distance * step);
    }
}

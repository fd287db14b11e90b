// Stand-in for Minecraft's TargetGoal: keeps the mob's target while it stays alive, attackable and within follow range.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;

    public TargetGoal(Mob mob, boolean mustSee) { this.mob = mob; this.mustSee = mustSee; }

    protected boolean canAttack(LivingEntity target) {
        double range = mob.m_21133_(Attributes.f_22277_);
        return target != null && target != mob && target.m_6084_() && target.m_9236_() == mob.m_9236_()
                && !(target instanceof Player player && (player.m_7500_() || player.m_5833_()))
                && mob.m_20280_(target) <= range * range && (!mustSee || mob.hasLineOfSight(target));
    }

    /**
     * Losing sight ends this goal at once here. Minecraft keeps the target for about 60 unseen
     * ticks first.
     */
    @Override public boolean m_8045_() { return canAttack(mob.m_5448_()); }
    @Override public void m_8041_() { mob.m_6710_(null); }
}

// Stand-in for Minecraft's NearestAttackableTargetGoal: now and then targets the nearest attackable entity of a type.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> type;
    private LivingEntity found;

    public NearestAttackableTargetGoal(Mob mob, Class<T> type, boolean mustSee) {
        super(mob, mustSee);
        this.type = type;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_217043_().m_188503_(10) != 0) return false;
        // The search box grows by the follow range on every axis. Minecraft grows it by only 4
        // blocks up and down.
        found = mob.m_9236_().m_6443_(type, mob.m_20191_().m_82400_(mob.m_21133_(Attributes.f_22277_)), this::canAttack)
                .stream().min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return found != null;
    }

    @Override public void m_8056_() { mob.m_6710_(found); }
}

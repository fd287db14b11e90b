/*
 * A mob effect that is beneficial and uses COLOR. Its constructor can add a multiplicative
 * attribute modifier worth SPEED_BONUS. Its periodic hook spawns a small particle burst just ahead
 * of and below the entity's eye point, on the server only.
 */
package com.renvetix.effect;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/**
 * Multiplies movement speed by {@value #SPEED_BONUS} and emits a few particles at the face
 * every fifth tick.
 */
public final class BansheeFrenzyEffect extends MobEffect {
    public static final int DURATION_TICKS = 200;
    public static final double SPEED_BONUS = 3.0D;
    public static final int COLOR = 0xA7BAB4;

    /**
     * The no-argument form always passes true. Passing false gives the same category and colour
     * with no attribute modifier at all.
     */
    public BansheeFrenzyEffect() { this(true); }

    public BansheeFrenzyEffect(boolean fullSpeed) {
        super(MobEffectCategory.BENEFICIAL, COLOR);
        // MULTIPLY_TOTAL multiplies the final value by one plus the amount. With 3.0, a value of
        // 0.25 becomes 0.25 × (1 + 3) = 1.0.
        if (fullSpeed) this.m_19472_(Attributes.f_22279_, "752f146e-22d8-4f16-a134-6855e1340152",
                SPEED_BONUS, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    /**
     * This returns true only when the remaining duration divides by five, such as 200, 195 and
     * 190. It gates how often the particle hook below runs.
     */
    @Override public boolean m_6584_(int duration, int amplifier) { return duration % 5 == 0; }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // On a client-side level this check fails, so the particles are sent only from the server.
        if (entity.m_9236_() instanceof ServerLevel level) {
            // The start point is moved 0.24 along a direction vector taken from the entity. The
            // particles then appear 0.12 below that point.
            Vec3 eye = entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(0.24D));
            level.m_8767_(ParticleTypes.f_123804_, eye.f_82479_, eye.f_82480_ - .12D, eye.f_82481_, 2, .08D, .01D, .03D, 0.0D);
        }
    }
}

/*
 * Keeps an effect intensity that tick moves toward a depth-scaled target while haunted is true and
 * fades over EXIT_TICKS once it is false; previous holds the value from before the latest tick so
 * that interpolated can blend the two.
 */
package com.renvetix.forest;

import net.minecraft.util.Mth;

public final class ForestAtmosphere {
    private int insideTicks;
    private int outsideTicks;
    private float intensity;
    private float previous;
    private float exitStart;

    public static float smooth(float value) {
        float t = Mth.m_14036_(value, 0.0F, 1.0F);
        // Cubic easing 3t^2 - 2t^3: t = 0.5 gives 0.5 and t = 0.25 gives 0.15625.
        return t * t * (3.0F - 2.0F * t);
    }

    public void tick(boolean haunted, float depth) {
        previous = intensity;
        if (haunted) {
            outsideTicks = 0;
            insideTicks = Math.min(ForestTuning.FULL_TICKS, insideTicks + 1);
            // With NORMAL_TICKS 60 and FULL_TICKS 300, insideTicks 180 gives (180 - 60) / 240 =
            // 0.5 and a time factor of 0.5; at 300 the factor is 1.
            float time = smooth(
                    (insideTicks - ForestTuning.NORMAL_TICKS)
                            / (float) (ForestTuning.FULL_TICKS - ForestTuning.NORMAL_TICKS)
            );
            float target = time * smooth(depth / ForestTuning.FULL_DEPTH);
            intensity += Mth.m_14036_(target - intensity, -0.025F, 0.010F);
            return;
        }
        // exitStart is captured only on the first tick outside, so the fade runs from the
        // intensity at the moment of leaving.
        if (outsideTicks == 0) exitStart = intensity;
        outsideTicks = Math.min(ForestTuning.EXIT_TICKS, outsideTicks + 1);
        intensity = exitStart * (1.0F - smooth(outsideTicks / (float) ForestTuning.EXIT_TICKS));
        // insideTicks survives shorter exits, so re-entering before the fade completes resumes the
        // ramp instead of restarting it.
        if (outsideTicks == ForestTuning.EXIT_TICKS) insideTicks = 0;
    }

    public float intensity() {
        return intensity;
    }

    public float interpolated(float partial) {
        return previous
                + Mth.m_14036_(partial, 0.0F, 1.0F) * (intensity - previous);
    }

    public void reset() {
        insideTicks = 0;
        outsideTicks = 0;
        previous = 0.0F;
        intensity = 0.0F;
        exitStart = 0.0F;
    }
}

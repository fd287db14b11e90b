/*
 * Fixed numbers for the matriarch encounter: health, scream lift, wind radii and strengths, orbit
 * timing and boss-bar range.
 */
package com.renvetix.entity;

/** Gameplay constants for the matriarch encounter. */
public final class MatriarchTuning {
    public static final double HEALTH = 160.0D;
    public static final double FLYING_SPEED = 0.42D;

    /** Height gained above the lift base while screaming. */
    public static final double SCREAM_LIFT = 0.95D;
    /**
     * Length in ticks of the low hover after each scream; load also clamps the saved count to 0 up
     * to this value.
     */
    public static final int LANDING_TICKS = 18;

    public static final double INNER_RADIUS = 3.0D;
    public static final double OUTER_RADIUS = 7.0D;
    public static final double INNER_IMPULSE = 0.65D;
    /**
     * Speed added per pulse at the inner edge of the outer ring. It falls linearly to zero at
     * OUTER_RADIUS.
     */
    public static final double OUTER_ACCELERATION = 0.045D;
    public static final double OUTER_MAX_SPEED = 0.18D;

    public static final double ORBIT_RADIUS = 3.5D;
    public static final double ORBIT_HEIGHT = 1.25D;
    public static final int ORBIT_TICKS = 45;
    /**
     * 45 + 25 gives 70 ticks.
     */
    public static final int APPROACH_TICKS = ORBIT_TICKS + 25;
    public static final int ATTACK_COOLDOWN = 20;

    public static final double BOSS_RANGE = 48.0D;

    private MatriarchTuning() {}
}

/*
 * Fixed banshee gameplay numbers: attribute values, speeds, ranges, chances and durations in
 * ticks. The tick values are written as seconds times 20.
 */
package com.renvetix.entity;

/** Gameplay constants for the banshee. */
public final class BansheeTuning {
    public static final double HEALTH = 40.0D;
    public static final double HUMAN_SPEED = 0.25D;
    /**
     * 0.25 × 1.92 gives 0.48.
     */
    public static final double BANSHEE_SPEED = HUMAN_SPEED * 1.92D;
    public static final double CHASE_MULTIPLIER = 1.20D;
    /**
     * 0.25 × 1.28 gives 0.32, which is below FRENZY_MAX_SPEED of 0.70.
     */
    public static final double FRENZY_START_SPEED = HUMAN_SPEED * 1.28D;
    public static final double FRENZY_MAX_SPEED = 0.70D;
    public static final double ATTACK_DAMAGE = 8.0D;
    public static final double FOLLOW_RANGE = 48.0D;
    public static final int GAZE_TICKS = 100;
    public static final double GAZE_RANGE = 32.0D;
    public static final int CRYING_TICKS = 50;
    public static final float CRYING_TEAR_CHANCE = 0.20F;
    public static final int CRYING_TEAR_MAX = 3;
    /**
     * 3 × 10 gives 30 ticks, half of the 60-tick upper bound for later intervals.
     */
    public static final int CRYING_TEAR_FIRST_MIN_TICKS = 3 * 10;
    public static final int CRYING_TEAR_INTERVAL_MIN_TICKS = 2 * 20;
    public static final int CRYING_TEAR_INTERVAL_MAX_TICKS = 3 * 20;
    /**
     * Frenzy spans 160 to 240 ticks, written as 8 and 12 times 20.
     */
    public static final int FRENZY_MIN_TICKS = 8 * 20;
    public static final int FRENZY_MAX_TICKS = 12 * 20;
    public static final int TRANSFORMATION_TICKS = 24;
    public static final int SCREAM_POSE_TICKS = 103;
    public static final int DARKNESS_TICKS = 40;
    public static final int MAX_ENCOUNTER_TICKS = 314;
    public static final int NATURAL_SPAWN_CHANCE = 24;
    public static final double NATURAL_SPACING = 96.0D;

    private BansheeTuning() {}
}

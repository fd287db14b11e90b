/*
 * Shared constants for forest detection, region caching and the atmosphere ramp.
 */
package com.renvetix.forest;

public final class ForestTuning {
    public static final int SAMPLE_STEP = 32;
    /**
     * Together with SAMPLE_STEP, one region covers 64 * 32 = 2048 blocks per side.
     */
    public static final int REGION_CELLS = 64;
    public static final int HALO_CELLS = 10;
    /**
     * With 32-block cells, a forest needs a bounding box at least 10 cells (320 blocks) across on
     * each axis.
     */
    public static final int MIN_FOREST_WIDTH = 300;
    public static final float HAUNTED_CHANCE = 0.50F;
    public static final float FULL_DEPTH = 96.0F;
    public static final int CHECK_INTERVAL = 20;
    public static final int CACHE_REGIONS = 16;
    public static final int PENDING_REGIONS = 2;
    public static final int NORMAL_TICKS = 60;
    public static final int FULL_TICKS = 300;
    public static final int EXIT_TICKS = 40;

    private ForestTuning() {
    }
}

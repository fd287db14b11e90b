package com.renvetix.audio;

import net.minecraft.util.RandomSource;

public final class ForestAudioTuning {
    public static final int FIRST_MIN_SECONDS = 120;
    public static final int FIRST_MAX_SECONDS = 240;
    public static final int GAP_MIN_SECONDS = 300;
    public static final int GAP_MAX_SECONDS = 600;
    public static final float MIN_DEPTH = 48.0F;
    public static final int NPC_SONG_MIN_TICKS = 600;
    public static final int NPC_SONG_MAX_TICKS = 1400;
    public static final double DISTANCE_MIN = 12.0;
    public static final double DISTANCE_MAX = 24.0;

    private ForestAudioTuning() {
    }

    public static int firstDelay(RandomSource random) {
        // The result is in ticks, and the +1 makes 240 seconds reachable. A roll of 0 gives 2400
        // and a roll of 120 gives 4800.
        return 20 * (FIRST_MIN_SECONDS + random.m_188503_(FIRST_MAX_SECONDS - FIRST_MIN_SECONDS + 1));
    }

    public static int nextDelay(RandomSource random) {
        // The same as above gives 6000 to 12000 ticks.
        return 20 * (GAP_MIN_SECONDS + random.m_188503_(GAP_MAX_SECONDS - GAP_MIN_SECONDS + 1));
    }

    /**
     * Picks 0 (whisper), 2 (singing), 4 (crying) or 5 (drone), avoiding a repeat of the previous pick.
     *
     * @param deep whether the player is deep in the forest; only then can the drone be picked
     */
    public static int choose(RandomSource random, boolean deep, int previous) {
        int choice = -1;
        for (int attempt = 0; attempt < 8; attempt++) {
            // A bound of 98 makes the drone (98-99) unreachable outside the deep forest. When
            // deep, the split is 70% whisper, 20% singing, 8% crying and 2% drone.
            int value = random.m_188503_(deep ? 100 : 98);
            choice = value < 70 ? 0
                    : value < 90 ? 2
                    : value < 98 ? 4
                    : 5;
            if (choice != previous) return choice;
        }
        // If 8 draws all repeat previous, the fallback alternates whisper and singing, so the
        // result still differs from previous.
        return previous == 0
                ? 2 : 0;
    }
}

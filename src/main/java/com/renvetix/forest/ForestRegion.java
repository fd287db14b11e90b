/*
 * Classifies one square region of 64 by 64 cells, each 32 blocks wide, using a taiga predicate.
 * build samples a window padded by HALO_CELLS on every side and joins touching taiga cells into
 * components. A component counts as large only if its bounding box reaches MIN_FOREST_WIDTH blocks
 * on both axes and it has enough cells; its haunted flag comes from the world seed and a
 * coordinate-derived identity. A second breadth-first pass turns each cell's distance to
 * non-forest or to the window edge into a depth. Only the core cells are kept, and sample maps
 * block coordinates onto them.
 */
package com.renvetix.forest;

import java.util.Arrays;
import java.util.concurrent.CancellationException;

public final class ForestRegion {
    private static final int CORE = 64;
    private static final int HALO = 10;
    private static final int SIDE = 84;

    /**
     * Per-cell result: large, haunted and identity come from the cell's component, depth is in
     * blocks; NONE marks cells outside the region or outside any large component.
     */
    public record Sample(
            boolean large,
            boolean haunted,
            float depth,
            long identity
    ) {
        public static final Sample NONE =
                new Sample(false, false, 0.0F, 0L);
    }

    private final Sample[] cells;
    private final int regionX;
    private final int regionZ;

    private ForestRegion(
            int regionX,
            int regionZ,
            Sample[] cells
    ) {
        this.regionX = regionX;
        this.regionZ = regionZ;
        this.cells = cells;
    }

    /**
     * A region spans SAMPLE_STEP * REGION_CELLS = 2048 blocks; floorDiv rounds negatives down, so
     * -1 maps to region -1 and 2048 to region 1.
     */
    public static int region(int coordinate) {
        return Math.floorDiv(
                coordinate,
                ForestTuning.SAMPLE_STEP * ForestTuning.REGION_CELLS
        );
    }

    /**
     * Puts cellX in the high 32 bits and cellZ in the low 32; the mask stops a negative cellZ from
     * sign-extending over cellX, e.g. key(1, -1) = 0x00000001FFFFFFFF.
     */
    public static long key(int cellX, int cellZ) {
        return ((long) cellX << 32)
                ^ ((long) cellZ & 0xFFFFFFFFL);
    }

    /**
     * Each xor-shift step and each multiplication by an odd constant is invertible, so mix is a
     * one-to-one map on longs: distinct keys never give equal results.
     */
    public static long mix(long value) {
        value = (value ^ (value >>> 30))
                * 0xBF58476D1CE4E5B9L;
        value = (value ^ (value >>> 27))
                * 0x94D049BB133111EBL;
        return value ^ (value >>> 31);
    }

    public static boolean selected(
            long worldSeed,
            long identity
    ) {
        // Because mix is one-to-one, different seeds give different mixed values for the same
        // identity, so worlds roll their forests independently.
        long value = mix(
                worldSeed
                        ^ identity
                        ^ 0x4261_6E73_6865_654CL
        );
        // The top 53 bits times 2^-53 give a double in [0, 1); with HAUNTED_CHANCE 0.5 this is
        // true exactly when the mixed value's top bit is 0.
        double roll =
                (value >>> 11) * 0x1.0p-53D;
        return roll < ForestTuning.HAUNTED_CHANCE;
    }

    @FunctionalInterface
    public interface BiomeSampler {
        boolean isTaiga(int blockX, int blockZ);
    }

    public static ForestRegion build(
            long worldSeed,
            int regionX,
            int regionZ,
            BiomeSampler sampler
    ) {
        // With REGION_CELLS 64 and HALO_CELLS 10 the window is 84 cells a side and starts 10 cells
        // before the region; region 1 starts at global cell 54.
        final int width = ForestTuning.REGION_CELLS;
        final int halo = ForestTuning.HALO_CELLS;
        final int side = width + halo * 2;
        final int originX = regionX * width - halo;
        final int originZ = regionZ * width - halo;

        boolean[] forest = new boolean[side * side];
        int[] labels = new int[forest.length];
        // queue is reused by both breadth-first passes; each pass enqueues a cell at most once, so
        // side * side entries are enough.
        int[] queue = new int[forest.length];
        int[] forestDistance = new int[forest.length];
        Arrays.fill(labels, -1);

        for (int cellZ = 0; cellZ < side; cellZ++) {
            // Checked once per row: interrupting the building thread aborts with
            // CancellationException, and isInterrupted leaves the interrupt flag set.
            if (Thread.currentThread().isInterrupted()) {
                throw new CancellationException();
            }

            for (int cellX = 0; cellX < side; cellX++) {
                // Each cell is tested at its middle block: global cell index times 32, plus 16.
                forest[cellZ * side + cellX] =
                        sampler.isTaiga(
                                (originX + cellX)
                                        * ForestTuning
                                        .SAMPLE_STEP
                                        + (ForestTuning
                                        .SAMPLE_STEP / 2),
                                (originZ + cellZ)
                                        * ForestTuning
                                        .SAMPLE_STEP
                                        + (ForestTuning
                                        .SAMPLE_STEP / 2)
                        );
            }
        }

        Sample[] expanded = new Sample[forest.length];
        Arrays.fill(expanded, Sample.NONE);

        for (int start = 0; start < forest.length; start++) {
            if (!forest[start] || labels[start] != -1) {
                continue;
            }

            int head = 0;
            int tail = 0;
            labels[start] = start;
            queue[tail++] = start;

            int minX = side;
            int maxX = 0;
            int minZ = side;
            int maxZ = 0;
            // -1 is the largest unsigned long, so the first cell always replaces it; keeping the
            // unsigned minimum of global-coordinate keys gives a forest the same identity in every
            // window that holds it whole.
            long identity = -1L;

            while (head < tail) {
                int index = queue[head++];
                int cellX = index % side;
                int cellZ = index / side;
                minX = Math.min(minX, cellX);
                maxX = Math.max(maxX, cellX);
                minZ = Math.min(minZ, cellZ);
                maxZ = Math.max(maxZ, cellZ);

                long cellKey = mix(
                        key(
                                originX + cellX,
                                originZ + cellZ
                        )
                );
                if (Long.compareUnsigned(
                        cellKey,
                        identity
                ) < 0) {
                    identity = cellKey;
                }

                // Only the four side neighbours are followed; cells touching diagonally form
                // separate components.
                for (int direction = 0; direction < 4; direction++) {
                    int nextX =
                            cellX
                                    + (direction == 0 ? -1
                                    : direction == 1 ? 1 : 0);
                    int nextZ =
                            cellZ
                                    + (direction == 2 ? -1
                                    : direction == 3 ? 1 : 0);
                    if (nextX < 0
                            || nextX >= side
                            || nextZ < 0
                            || nextZ >= side) {
                        continue;
                    }

                    int next = nextZ * side + nextX;
                    if (forest[next] && labels[next] == -1) {
                        labels[next] = start;
                        queue[tail++] = next;
                    }
                }
            }

            // Spans count whole cells: 9 cells give 288 blocks and fail the 300 minimum, while 10
            // give 320 and pass.
            int spanX =
                    (maxX - minX + 1)
                            * ForestTuning
                            .SAMPLE_STEP;
            int spanZ =
                    (maxZ - minZ + 1)
                            * ForestTuning
                            .SAMPLE_STEP;
            // at least half of a minimum-width square must be covered by forest cells
            int minimumCells =
                    (int) Math.ceil(
                            (ForestTuning.MIN_FOREST_WIDTH * ForestTuning.MIN_FOREST_WIDTH)
                                    / (2.0D * ForestTuning.SAMPLE_STEP * ForestTuning.SAMPLE_STEP)
                    );

            // minimumCells is ceil(90000 / 2048) = 44, and tail equals the component's cell count
            // because each cell was enqueued once.
            boolean large =
                    spanX >= ForestTuning.MIN_FOREST_WIDTH
                            && spanZ >= ForestTuning.MIN_FOREST_WIDTH
                            && tail >= minimumCells;
            // Small components leave their cells as NONE in expanded, so they report large and
            // haunted false and identity 0.
            if (!large) {
                continue;
            }

            boolean haunted =
                    selected(worldSeed, identity);

            for (int i = 0; i < tail; i++) {
                expanded[queue[i]] =
                        new Sample(
                                true,
                                haunted,
                                0.0F,
                                identity
                        );
            }
        }

        int head = 0;
        int tail = 0;
        for (int index = 0; index < forest.length; index++) {
            // Sources are non-forest cells plus every cell on the window's outer ring, so forest
            // that reaches the edge is measured as if it ended there.
            boolean border =
                    !forest[index]
                            || index % side == 0
                            || index % side == side - 1
                            || index < side
                            || index >= forest.length - side;
            if (border) {
                forestDistance[index] = 0;
                queue[tail++] = index;
            } else {
                forestDistance[index] =
                        Integer.MAX_VALUE;
            }
        }

        while (head < tail) {
            int index = queue[head++];
            int cellX = index % side;
            int cellZ = index / side;

            for (int direction = 0; direction < 4; direction++) {
                int nextX =
                        cellX
                                + (direction == 0 ? -1
                                : direction == 1 ? 1 : 0);
                int nextZ =
                        cellZ
                                + (direction == 2 ? -1
                                : direction == 3 ? 1 : 0);
                if (nextX < 0
                        || nextX >= side
                        || nextZ < 0
                        || nextZ >= side) {
                    continue;
                }

                int next = nextZ * side + nextX;
                // All sources start at 0 and each step costs 1, so in first-in-first-out order the
                // first value written is already the shortest and no cell is queued twice.
                if (forestDistance[next]
                        > forestDistance[index] + 1) {
                    forestDistance[next] =
                            forestDistance[index] + 1;
                    queue[tail++] = next;
                }
            }
        }

        Sample[] core = new Sample[width * width];
        for (int cellZ = 0; cellZ < width; cellZ++) {
            for (int cellX = 0; cellX < width; cellX++) {
                // Core cell (0, 0) sits at window cell (10, 10), at least 10 cells from the window
                // edge, so distances up to 10 are not cut short by it.
                int expandedIndex =
                        (cellZ + halo) * side
                                + cellX
                                + halo;
                Sample source = expanded[expandedIndex];
                // Depth is (distance - 1) * 32 with a floor of 0: non-forest (0) and edge forest
                // (1) get 0, distance 2 gets 32, distance 4 gets 96. Small components get depth
                // too, since the distance pass ignores large.
                core[cellZ * width + cellX] =
                        new Sample(
                                source.large(),
                                source.haunted(),
                                Math.max(
                                        0,
                                        (forestDistance[
                                                expandedIndex]
                                                - 1)
                                                * ForestTuning
                                                .SAMPLE_STEP
                                ),
                                source.identity()
                        );
            }
        }

        return new ForestRegion(
                regionX,
                regionZ,
                core
        );
    }

    public Sample sample(int x, int z) {
        // Converts a block coordinate to a cell of this region; with regionX 0, x = -1 gives cell
        // -1 and falls outside, while x = 2047 gives cell 63.
        int cellX =
                Math.floorDiv(
                        x,
                        ForestTuning.SAMPLE_STEP
                ) - regionX * ForestTuning.REGION_CELLS;
        int cellZ =
                Math.floorDiv(
                        z,
                        ForestTuning.SAMPLE_STEP
                ) - regionZ * ForestTuning.REGION_CELLS;

        if (cellX < 0
                || cellX >= ForestTuning.REGION_CELLS
                || cellZ < 0
                || cellZ >= ForestTuning.REGION_CELLS) {
            return Sample.NONE;
        }

        return cells[
                cellZ * ForestTuning.REGION_CELLS
                        + cellX
                ];
    }
}

/*
 * Decides where a crypt may be placed by probing a cached terrain heightmap around a few anchor
 * columns. For each anchor and each horizontal facing, the search checks in turn a ground band, a
 * tall rear hill, a level seven-wide doorway floor, a graded approach, a buried body and fluid out
 * in front. The first combination that passes returns one BansheeCryptPiece; otherwise the search
 * returns empty. One Terrain per search shares each column's height across all of these checks.
 */
package com.renvetix.worldgen;

import com.renvetix.registry.ModStructures;
import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;

public final class BansheeCryptStructure extends Structure {
    public static final Codec<BansheeCryptStructure> CODEC = m_226607_(BansheeCryptStructure::new);

    /**
     * Horizontal reach, in blocks, of the fluid probes in waterInFront.
     */
    public static final int WATER_RADIUS = 96;
    /**
     * Doorway offset inside the piece, used with the chosen rotation to turn the door position
     * into the piece origin.
     */
    public static final BlockPos ENTRANCE = new BlockPos(12, 3, 5);

    public BansheeCryptStructure(StructureSettings settings) {
        super(settings);
    }

    @Override
    protected Optional<GenerationStub> m_214086_(GenerationContext context) {
        // A fresh cache per search, so heights are never reused across calls.
        Terrain terrain = new Terrain(context);
        int startX = context.f_226628_().m_151390_();
        int startZ = context.f_226628_().m_151393_();

        // The centre is tried first, then four diagonal offsets of eight blocks; the first anchor
        // and facing that pass every check win.
        for (int[] anchor : new int[][] {{0, 0}, {-8, -8}, {8, 8}, {-8, 8}, {8, -8}}) {
            int x = startX + anchor[0];
            int z = startZ + anchor[1];
            // The height is the first free y, so minus one gives the top block's y.
            int ground = terrain.height(x, z) - 1;
            if (ground < 64 || ground > 145) {
                continue;
            }

            for (Direction facing : Direction.Plane.HORIZONTAL) {
                int dx = facing.m_122429_();
                int dz = facing.m_122431_();
                // (sx, sz) = (dz, -dx) is perpendicular to the facing, so side offsets run along
                // the doorway's width.
                int sx = dz;
                int sz = -dx;

                // The hill behind the entrance must rise high enough to hold the crypt
                int rear = terrain.height(x + dx * 32, z + dz * 32);
                if (rear < 96) {
                    continue;
                }

                // Takes the lowest top across seven columns of the doorway line, so the door sits
                // no higher than any of them, and it may be at most two below ground.
                int floor = ground;
                for (int side = -3; side <= 3; side++) {
                    floor = Math.min(floor, terrain.height(x + sx * side, z + sz * side) - 1);
                }
                // The floor + 18 rule only tightens the rear check once the floor is above 78; for
                // example, floor 80 needs a rear height of at least 98.
                if (floor < 64 || floor < ground - 2 || rear < floor + 18) {
                    continue;
                }

                // Five blocks out from the door, the ground may sit at most one above or three
                // below the floor.
                int approach = terrain.height(x - dx * 5, z - dz * 5) - 1;
                if (approach > floor + 1 || approach < floor - 3) {
                    continue;
                }
                int outside = terrain.height(x - dx * 6, z - dz * 6);
                if (outside < floor - 2 || outside > floor + 2
                        || !terrain.entranceFits(x, z, floor, outside, dx, dz, sx, sz)) {
                    continue;
                }

                // The crypt body must stay well below the surface along its whole footprint
                boolean buried = true;
                // Nine probes, three deep by three wide, must each be at least twelve above the
                // floor; the first low probe ends both loops.
                for (int depth : new int[] {10, 19, 28}) {
                    for (int side : new int[] {-9, 0, 9}) {
                        if (terrain.height(x + dx * depth + sx * side, z + dz * depth + sz * side)
                                < floor + 12) {
                            buried = false;
                            break;
                        }
                    }
                    if (!buried) {
                        break;
                    }
                }
                if (!buried) {
                    continue;
                }

                if (terrain.waterInFront(x, z, floor, dx, dz, sx, sz)) {
                    // Maps the facing to the piece rotation; EAST is the only facing left to the
                    // default.
                    Rotation rotation = switch (facing) {
                        case SOUTH -> Rotation.NONE;
                        case WEST -> Rotation.CLOCKWISE_90;
                        case NORTH -> Rotation.CLOCKWISE_180;
                        default -> Rotation.COUNTERCLOCKWISE_90;
                    };
                    // The door stands at the anchor column on the floor level; pieceOrigin is
                    // derived from it and ENTRANCE under the same rotation.
                    BlockPos piecePos = new BlockPos(x, floor, z);
                    BlockPos pieceOrigin = piecePos.m_121996_(ENTRANCE.m_7954_(rotation));
                    return Optional.of(new GenerationStub(
                        piecePos,
                        builder -> builder.m_142679_(new BansheeCryptPiece(context.f_226625_(),
                            pieceOrigin, rotation))));
                }
            }
        }
        return Optional.empty();
    }

    @Override
    public StructureType<?> m_213658_() {
        // Returns the type registered in ModStructures.
        return ModStructures.CRYPT.get();
    }

    private static final class Terrain {
        private final GenerationContext context;
        /**
         * Column heights keyed by packed x and z, filled lazily by height.
         */
        private final Map<Long, Integer> heights = new HashMap<>();

        private Terrain(GenerationContext context) {
            this.context = context;
        }

        private int height(int x, int z) {
            // x fills the high 32 bits and z, masked as unsigned, the low 32, so each column gets
            // its own key; for example, x=1, z=-1 gives 0x00000001FFFFFFFF.
            long key = ((long) x << 32) ^ (z & 0xFFFFFFFFL);
            return this.heights.computeIfAbsent(key, ignored ->
                this.context.f_226622_().m_214096_(
                    x, z, Heightmap.Types.WORLD_SURFACE_WG,
                    this.context.f_226629_(), this.context.f_226624_()));
        }

        private boolean surfaceWater(int x, int z, int floor) {
            int top = this.height(x, z) - 1;
            // Only tops from one to thirty-six blocks below the floor count, so higher ground or a
            // deep drop fails without reading the column's block.
            if (top >= floor || top < floor - 36) {
                return false;
            }
            BlockState state = this.context.f_226622_().m_214184_(
                x, z, this.context.f_226629_(), this.context.f_226624_()).m_183556_(top);
            return state.m_60819_().m_205070_(FluidTags.f_13131_);
        }

        private boolean entranceFits(int x, int z, int floor, int outside, int dx, int dz, int sx, int sz) {
            // Ground in front of the doorway may step down by up to three blocks
            int steps = Mth.m_14045_(floor + 1 - outside, 0, 3);
            for (int row = 0; row <= 4; row++) {
                for (int side = -1; side <= 1; side++) {
                    // The first rows out drop stepwise. With steps 3, row 0 uses floor-2, row 1
                    // uses floor-1, and rows 2 to 4 use the floor itself. Each top may rise up to
                    // three above its base.
                    int base = floor - Math.max(0, steps - 1 - row);
                    // Row r sits 5-r blocks in front of the door, so rows 0 to 4 cover distances 5
                    // down to 1.
                    int top = this.height(x + dx * (row - 5) + sx * side, z + dz * (row - 5) + sz * side);
                    if (top < base || top > base + 3) {
                        return false;
                    }
                }
            }
            for (int side = -3; side <= 3; side++) {
                // Every doorway column must have a top at or above the floor.
                if (this.height(x + sx * side, z + sz * side) < floor + 1) {
                    return false;
                }
            }
            // Just behind the door, the hill must reach eight above the floor across eleven blocks
            // of width, and six above at depth three.
            for (int depth : new int[] {6, 8}) {
                for (int side : new int[] {-5, 0, 5}) {
                    if (this.height(x + dx * depth + sx * side, z + dz * depth + sz * side) < floor + 8) {
                        return false;
                    }
                }
            }
            if (this.height(x + dx * 3, z + dz * 3) < floor + 6) {
                return false;
            }
            return true;
        }

        private boolean waterInFront(int x, int z, int floor,
                                     int dx, int dz, int sx, int sz) {
            // Probes go out opposite the facing, nearer rings first, and the first probe that
            // passes returns true.
            for (int depth : new int[] {24, 48, 72, 88}) {
                for (int side : new int[] {0, -16, 16, -32, 32}) {
                    int probeX = x - dx * depth + sx * side;
                    int probeZ = z - dz * depth + sz * side;
                    // For example, depth 88 and side 32 give 7744+1024=8768, which is within
                    // 96²=9216. Each probe also needs the four columns three blocks around it to
                    // pass surfaceWater.
                    if ((long) depth * depth + side * side <= WATER_RADIUS * WATER_RADIUS
                            && this.surfaceWater(probeX, probeZ, floor)
                            && this.surfaceWater(probeX + 3, probeZ, floor)
                            && this.surfaceWater(probeX - 3, probeZ, floor)
                            && this.surfaceWater(probeX, probeZ + 3, floor)
                            && this.surfaceWater(probeX, probeZ - 3, floor)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}

// Stand-in for Minecraft's Level: blocks in a map over the generator's terrain, biomes and light from functions the host sets,
// time, difficulty and game rules, and the entities of one side.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements BlockGetter, LevelHeightAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.DIMENSION, new ResourceLocation("overworld")); // OVERWORLD
    public static final ResourceKey<Level> NETHER = ResourceKey.m_135785_(Registries.DIMENSION, new ResourceLocation("the_nether"));
    public final boolean f_46443_; // isClientSide
    public final RandomSource f_46441_ = RandomSource.m_216327_(); // random
    private final ResourceKey<Level> dimension;
    protected final Data data;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide, Data data) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.data = data;
    }

    /** The world's shared state: the server level and its client mirror read the same blocks, biomes, light and time. */
    public static class Data {
        public final Map<BlockPos, BlockState> blocks = new ConcurrentHashMap<>();
        private final Map<Long, Integer> columnTops = new ConcurrentHashMap<>();
        public final ChunkGenerator generator;
        public volatile ToIntFunction<BlockPos> blockLight = pos -> 0;
        public long dayTime;
        public long gameTime;
        public Difficulty difficulty = Difficulty.NORMAL;
        public final GameRules gameRules = new GameRules();

        public Data(ChunkGenerator generator) { this.generator = generator; }
    }

    public Data data() { return data; }
    public ResourceKey<Level> m_46472_() { return dimension; } // dimension
    public long m_46468_() { return data.dayTime; } // getDayTime
    public void setDayTime(long time) { data.dayTime = time; }
    public long m_46467_() { return data.gameTime; } // getGameTime
    public Difficulty m_46791_() { return data.difficulty; } // getDifficulty
    public void setDifficulty(Difficulty difficulty) { data.difficulty = difficulty; }
    public GameRules m_46469_() { return data.gameRules; } // getGameRules
    /**
     * Built from the global difficulty alone, without the inhabited time and moon phase Minecraft
     * weighs in.
     */
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(data.difficulty); } // getCurrentDifficultyAt
    public boolean m_5776_() { return f_46443_; } // isClientSide
    /**
     * Gives null unless a subclass overrides it, where Minecraft's server level returns its
     * server.
     */
    public MinecraftServer getServer() { return null; }
    public abstract RegistryAccess m_9598_(); // registryAccess
    public abstract ChunkSource m_7726_(); // getChunkSource
    public abstract List<? extends Player> m_6907_(); // players
    /**
     * Fixed at -64 and 384 in every dimension, while Minecraft's nether spans 0 to 256.
     */
    @Override public int m_141937_() { return -64; } // getMinBuildHeight
    @Override public int m_141928_() { return 384; } // getHeight

    @Override
    public BlockState m_8055_(BlockPos pos) { // getBlockState
        BlockState state = data.blocks.get(pos);
        return state != null ? state : data.generator.terrain().block(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
    }
    @Override public FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); } // getFluidState
    /**
     * Ignores the flags and always returns true; Minecraft returns false outside the build height
     * or when the state is unchanged.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { // setBlock
        data.blocks.put(pos.immutable(), state);
        data.columnTops.merge(column(pos.m_123341_(), pos.m_123343_()), pos.m_123342_(), Math::max);
        return true;
    }
    private static long column(int x, int z) { return (long) x << 32 ^ (z & 0xFFFFFFFFL); }

    public int m_6924_(Heightmap.Types type, int x, int z) { // getHeight: one above the top block of the column
        int start = Math.max(data.generator.terrain().height(type, x, z), data.columnTops.getOrDefault(column(x, z), Integer.MIN_VALUE) + 1);
        for (int y = start - 1; y >= m_141937_(); y--) {
            if (type.isOpaque(m_8055_(new BlockPos(x, y, z)))) return y + 1;
        }
        return m_141937_();
    }
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) { // getHeightmapPos
        return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }
    /**
     * Sky light is always 15 here, even under cover, where Minecraft's is lower.
     */
    public int m_45517_(LightLayer layer, BlockPos pos) { return layer == LightLayer.BLOCK ? data.blockLight.applyAsInt(pos) : 15; } // getBrightness
    public Holder<Biome> m_204166_(BlockPos pos) { return data.generator.m_62218_().biomeAt(pos.m_123341_(), pos.m_123343_()); } // getBiome
    /**
     * Checks the chunk only, while Minecraft also answers false outside the build height.
     */
    public boolean m_46805_(BlockPos pos) { return m_7726_().isLoaded(pos.m_123341_() >> 4, pos.m_123343_() >> 4); } // isLoaded

    /** Whether any cell of the box's footprint at height y holds a solid block. */
    public boolean solidAt(AABB box, int y) {
        for (int x = (int) Math.floor(box.minX); x <= (int) Math.floor(box.maxX - 1.0E-7); x++) {
            for (int z = (int) Math.floor(box.minZ); z <= (int) Math.floor(box.maxZ - 1.0E-7); z++) {
                if (m_8055_(new BlockPos(x, y, z)).m_60734_().isSolid()) return true;
            }
        }
        return false;
    }

    /**
     * Counts each solid block as a full cell and ignores entities and the world border, which
     * Minecraft's check also tests.
     */
    public boolean m_45756_(Entity entity, AABB box) { // noCollision
        for (int y = (int) Math.floor(box.minY); y <= (int) Math.floor(box.maxY - 1.0E-7); y++) {
            if (solidAt(box, y)) return false;
        }
        return true;
    }

    /** Steps cell by cell along the segment and stops at the first block with a collision shape (or a fluid, if asked). */
    public BlockHitResult m_45547_(ClipContext context) { // clip
        Vec3 from = context.from, to = context.to;
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] delta = {to.f_82479_ - from.f_82479_, to.f_82480_ - from.f_82480_, to.f_82481_ - from.f_82481_};
        int[] cell = {(int) Math.floor(start[0]), (int) Math.floor(start[1]), (int) Math.floor(start[2])};
        int[] step = new int[3];
        double[] next = new double[3], each = new double[3];
        for (int axis = 0; axis < 3; axis++) {
            step[axis] = delta[axis] > 0 ? 1 : delta[axis] < 0 ? -1 : 0;
            each[axis] = step[axis] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / delta[axis]);
            next[axis] = step[axis] == 0 ? Double.POSITIVE_INFINITY
                    : ((step[axis] > 0 ? cell[axis] + 1 : cell[axis]) - start[axis]) / delta[axis];
        }
        double t = 0.0;
        while (t <= 1.0) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            BlockState state = m_8055_(pos);
            if (!state.m_60812_(this, pos).m_83281_() || context.fluid != ClipContext.Fluid.NONE && !state.m_60819_().m_76178_()) {
                return new BlockHitResult(new Vec3(start[0] + delta[0] * t, start[1] + delta[1] * t, start[2] + delta[2] * t), false);
            }
            int axis = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            t = next[axis];
            cell[axis] += step[axis];
            next[axis] += each[axis];
        }
        return new BlockHitResult(to, true);
    }

    public Collection<Entity> allEntities() { return new ArrayList<>(entities.values()); }
    public Entity m_6815_(int id) { return entities.get(id); } // getEntity
    public Entity getEntity(UUID id) { return entities.values().stream().filter(entity -> entity.m_20148_().equals(id)).findFirst().orElse(null); }
    public Player m_46003_(UUID id) { return m_6907_().stream().filter(player -> player.m_20148_().equals(id)).findFirst().orElse(null); } // getPlayerByUUID

    public boolean m_7967_(Entity entity) { // addFreshEntity
        entity.setLevel(this);
        entities.put(entity.m_19879_(), entity);
        return true;
    }
    public void entityRemoved(Entity entity) { entities.remove(entity.m_19879_(), entity); }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) { // getEntitiesOfClass
        List<T> found = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (type.isInstance(entity) && entity.m_20191_().intersects(area) && filter.test(type.cast(entity))) found.add(type.cast(entity));
        }
        return found;
    }
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) { return m_6443_(type, area, entity -> true); } // getEntitiesOfClass

    /**
     * Does nothing; Minecraft plays or sends the sound.
     */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
}

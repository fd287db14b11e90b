// Stand-in for Minecraft's Entity: position, box, motion by velocity with plain block collision, synched data, saving.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    protected final SynchedEntityData f_19804_; // entityData
    protected final RandomSource f_19796_ = RandomSource.m_216327_(); // random
    public int f_19797_; // tickCount
    public boolean f_19812_; // hurtMarked
    public boolean f_19864_; // hasImpulse
    public float f_19789_; // fallDistance
    public double f_19854_, f_19855_, f_19856_; // xo, yo, zo
    public double f_19790_, f_19791_, f_19792_; // xOld, yOld, zOld
    public float f_19859_, f_19860_; // yRotO, xRotO
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private EntityDimensions dimensions;
    private float eyeHeight;
    private boolean onGround;
    private boolean noGravity;
    private boolean silent;
    private float maxUpStep;
    private RemovalReason removalReason;
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.getDimensions();
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
        setPos(0.0, 0.0, 0.0);
        this.eyeHeight = m_6431_(Pose.STANDING, dimensions);
    }

    protected abstract void m_8097_(); // defineSynchedData
    protected abstract void m_7378_(CompoundTag tag); // readAdditionalSaveData
    protected abstract void m_7380_(CompoundTag tag); // addAdditionalSaveData

    public EntityType<?> getType() { return type; }
    public Level m_9236_() { return level; } // level
    public void setLevel(Level level) { this.level = level; }
    public int m_19879_() { return id; } // getId
    public void setId(int id) { this.id = id; }
    public UUID m_20148_() { return uuid; } // getUUID
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public void m_7350_(EntityDataAccessor<?> accessor) {} // onSyncedDataUpdated
    public RandomSource m_217043_() { return f_19796_; } // getRandom
    public MinecraftServer m_20194_() { return level.getServer(); } // getServer

    public Vec3 m_20182_() { return position; } // position
    public double m_20185_() { return position.f_82479_; } // getX
    public double m_20186_() { return position.f_82480_; } // getY
    public double m_20189_() { return position.f_82481_; } // getZ
    public double m_20188_() { return position.f_82480_ + eyeHeight; } // getEyeY
    public float getEyeHeight() { return eyeHeight; }
    public Vec3 m_146892_() { return new Vec3(m_20185_(), m_20188_(), m_20189_()); } // getEyePosition
    public BlockPos m_20183_() { return BlockPos.m_274446_(position); } // blockPosition
    public int m_146903_() { return m_20183_().m_123341_(); } // getBlockX
    public int m_146907_() { return m_20183_().m_123343_(); } // getBlockZ
    public ChunkPos m_146902_() { return new ChunkPos(m_20183_()); } // chunkPosition
    public AABB m_20191_() { return bb; } // getBoundingBox
    public float m_6143_() { return 0.0F; } // getPickRadius
    public double m_20280_(Entity other) { return position.m_82557_(other.position); } // distanceToSqr
    public float getBbWidth() { return dimensions.width(); }
    public float getBbHeight() { return dimensions.height(); }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        float half = dimensions.width() / 2.0F;
        bb = new AABB(x - half, y, z - half, x + half, y + dimensions.height(), z + half);
    }
    public void m_146884_(Vec3 pos) { setPos(pos.f_82479_, pos.f_82480_, pos.f_82481_); } // setPos
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { // moveTo
        setPos(x, y, z);
        f_19854_ = f_19790_ = x; f_19855_ = f_19791_ = y; f_19856_ = f_19792_ = z;
        m_146922_(yRot);
        m_146926_(xRot);
        f_19859_ = yRot;
        f_19860_ = xRot;
    }

    public float m_146908_() { return yRot; } // getYRot
    public float m_146909_() { return xRot; } // getXRot
    public void m_146922_(float yRot) { this.yRot = yRot; } // setYRot
    /**
     * The value is clamped to -90..90 here, unlike Minecraft's setXRot, which stores it as given
     * and clamps only in turn.
     */
    public void m_146926_(float xRot) { this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot)); } // setXRot

    /** The look vector of a pitch and yaw in degrees. */
    public Vec3 m_20252_(float partialTick) { // getViewVector
        float pitch = xRot * (float) (Math.PI / 180.0), yaw = -yRot * (float) (Math.PI / 180.0);
        double horizontal = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * horizontal, -Math.sin(pitch), Math.cos(yaw) * horizontal);
    }
    public Vec3 m_20154_() { return m_20252_(1.0F); } // getLookAngle

    public Vec3 m_20184_() { return deltaMovement; } // getDeltaMovement
    public void m_20256_(Vec3 motion) { deltaMovement = motion; } // setDeltaMovement
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); } // setDeltaMovement
    public boolean m_20096_() { return onGround; } // onGround
    public void m_6853_(boolean onGround) { this.onGround = onGround; } // setOnGround
    public boolean m_20068_() { return noGravity; } // isNoGravity
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; } // setNoGravity
    public boolean m_20067_() { return silent; } // isSilent
    public float maxUpStep() { return maxUpStep; }
    public void m_274367_(float step) { maxUpStep = step; } // setMaxUpStep

    public boolean m_6084_() { return !m_213877_(); } // isAlive
    public boolean m_213877_() { return removalReason != null; } // isRemoved
    public void m_142687_(RemovalReason reason) { // remove
        if (removalReason != null) return;
        removalReason = reason;
        if (level != null) level.entityRemoved(this);
    }
    public void discard() { m_142687_(RemovalReason.DISCARDED); }
    public boolean m_5833_() { return false; } // isSpectator
    public boolean m_6087_() { return false; } // isPickable
    public boolean m_6094_() { return false; } // isPushable

    public EntityDimensions m_6972_(Pose pose) { return type.getDimensions(); } // getDimensions
    protected float m_6431_(Pose pose, EntityDimensions dimensions) { return dimensions.height() * 0.85F; } // getStandingEyeHeight
    public void m_6210_() { // refreshDimensions
        // This always uses the standing pose, unlike Minecraft, which uses the entity's current
        // pose.
        dimensions = m_6972_(Pose.STANDING);
        eyeHeight = m_6431_(Pose.STANDING, dimensions);
        m_146884_(position);
    }

    public boolean isInWater() { return level.m_6425_(m_20183_()).m_205070_(FluidTags.f_13131_); }
    public boolean m_5842_() { return level.m_6425_(BlockPos.m_274446_(m_146892_())).m_205070_(FluidTags.f_13131_); } // isUnderWater

    /**
     * The old position and rotation are saved and the tick is counted inside tick itself, unlike
     * Minecraft, where the level does both just before calling tick and Entity.tick runs baseTick.
     */
    public void m_8119_() { // tick
        f_19854_ = f_19790_ = m_20185_(); f_19855_ = f_19791_ = m_20186_(); f_19856_ = f_19792_ = m_20189_();
        f_19859_ = yRot;
        f_19860_ = xRot;
        f_19797_++;
    }

    /** Moves by the given motion, stopping at solid blocks and stepping up at most maxUpStep. */
    public void move(Vec3 motion) {
        AABB box = bb;
        double dy = motion.f_82480_;
        boolean landed = false;
        if (dy < 0) {
            for (int y = (int) Math.ceil(box.minY) - 1; y >= (int) Math.floor(box.minY + dy); y--) {
                if (level.solidAt(box, y)) { dy = y + 1 - box.minY; landed = true; break; }
            }
        } else if (dy > 0) {
            for (int y = (int) Math.floor(box.maxY); y <= (int) Math.floor(box.maxY + dy - 1.0E-7); y++) {
                if (level.solidAt(box, y)) { dy = y - box.maxY; break; }
            }
        }
        box = box.move(0, dy, 0);
        double dx = motion.f_82479_, dz = motion.f_82481_;
        for (int axis = 0; axis < 2; axis++) {
            double step = axis == 0 ? dx : dz;
            if (step == 0) continue;
            AABB moved = axis == 0 ? box.move(step, 0, 0) : box.move(0, 0, step);
            // A blocked horizontal step is dropped whole here, unlike Minecraft, which stops the
            // entity at the obstacle's face.
            if (!level.m_45756_(this, moved)) {
                double climb = Math.floor(box.minY) + 1 - box.minY;
                // The stub steps up even in mid-air and only to the next whole-block height,
                // unlike Minecraft, which steps only on the ground or while landing.
                if (climb <= maxUpStep + 1.0E-6 && level.m_45756_(this, moved.move(0, climb, 0))) moved = moved.move(0, climb, 0);
                else moved = box;
            }
            box = moved;
        }
        Vec3 before = position;
        setPos((box.minX + box.maxX) / 2, box.minY, (box.minZ + box.maxZ) / 2);
        onGround = landed;
        if (landed) {
            if (f_19789_ > 0 && this instanceof LivingEntity living) living.m_142535_(f_19789_, 1.0F, DamageSource.fall());
            f_19789_ = 0;
            deltaMovement = new Vec3(deltaMovement.f_82479_, 0, deltaMovement.f_82481_);
        } else if (position.f_82480_ < before.f_82480_) {
            f_19789_ += (float) (before.f_82480_ - position.f_82480_);
        }
    }

    public HitResult m_19907_(double distance, float partialTick, boolean fluids) { // pick
        Vec3 eye = m_146892_();
        return level.m_45547_(new ClipContext(eye, eye.m_82549_(m_20252_(partialTick).m_82490_(distance)),
                ClipContext.Block.OUTLINE, fluids ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE, this));
    }

    public SoundSource m_5720_() { return SoundSource.NEUTRAL; } // getSoundSource
    public void m_5496_(SoundEvent sound, float volume, float pitch) { // playSound
        if (!silent) level.playSound(null, m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), volume, pitch);
    }

    public ItemEntity m_19983_(ItemStack stack) { // spawnAtLocation
        if (stack.m_41619_() || level.f_46443_) return null;
        // No pickup delay is set here, unlike Minecraft, which gives the dropped item its default
        // pickup delay.
        ItemEntity item = new ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), stack);
        level.m_7967_(item);
        return item;
    }

    public void m_6457_(ServerPlayer player) {} // startSeenByPlayer
    public void m_6452_(ServerPlayer player) {} // stopSeenByPlayer
    public boolean m_6469_(DamageSource source, float amount) { return false; } // hurt
    public InteractionResult m_7111_(Player player, Vec3 hitVector, InteractionHand hand) { return InteractionResult.PASS; } // interactAt
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; } // interact
    protected Component m_5677_() { return type.getDescription(); } // getTypeName
    public Component getDisplayName() { return m_5677_(); }

    /** The host's entity packets: a client copy takes its server entity's state. */
    public void syncFrom(Entity source) {
        setPos(source.m_20185_(), source.m_20186_(), source.m_20189_());
        f_19854_ = source.f_19854_; f_19855_ = source.f_19855_; f_19856_ = source.f_19856_;
        f_19790_ = source.f_19790_; f_19791_ = source.f_19791_; f_19792_ = source.f_19792_;
        yRot = source.yRot; xRot = source.xRot; f_19859_ = source.f_19859_; f_19860_ = source.f_19860_;
        deltaMovement = source.deltaMovement;
        onGround = source.onGround;
        noGravity = source.noGravity;
        silent = source.silent;
        f_19797_ = source.f_19797_;
        source.f_19804_.copyTo(f_19804_);
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    /**
     * Minecraft's two unloading reasons are missing here.
     */
    public enum RemovalReason { KILLED, DISCARDED, CHANGED_DIMENSION }
}

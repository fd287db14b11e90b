/*
 * Runs a mob that passes as a wandering human until a player interacts with it, hurts it or stares
 * at it for too long. That trigger starts a timed server-side sequence: crying, then frenzy, then
 * transforming, then the hostile banshee form. The tick counters for that sequence are advanced in
 * m_8119_. The current state, variant, lady flag and scream, flicker and seated flags live in
 * synced entity data, which the animation controllers and sounds read. Every state change goes
 * through setBansheeState, which resets gaze counts, navigation, target, speed, flicker and goal
 * flags. A lady banshee becomes the matriarch once transformed: health is rescaled, flying
 * navigation is swapped in, and a MatriarchEncounter is ticked, tracked, saved and cleared
 * alongside this entity.
 */
package com.renvetix.entity;

import com.renvetix.RenveTix;
import com.renvetix.audio.BansheeAudioNetwork;
import com.renvetix.audio.ForestAudioTuning;
import com.renvetix.entity.goal.BansheeFrenzyGoal;
import com.renvetix.entity.goal.BansheeMeleeAttackGoal;
import com.renvetix.entity.goal.MatriarchFlightGoal;
import com.renvetix.entity.goal.TriggeringPlayerTargetGoal;
import com.renvetix.network.ModNetwork;
import com.renvetix.registry.ModItems;
import com.renvetix.registry.ModSounds;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BiomeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class BansheeEntity extends PathfinderMob implements GeoEntity {
    /**
     * Stores BansheeState.id() and is read back through BansheeState.fromId in getBansheeState.
     */
    private static final EntityDataAccessor<Integer> STATE = SynchedEntityData.m_135353_(BansheeEntity.class, EntityDataSerializers.f_135028_);
    private static final String STATE_NBT_KEY = "BansheeState";
    /**
     * setHumanVariant clamps below this count and m_7378_ checks against it.
     */
    public static final int HUMAN_VARIANT_COUNT = 3;
    /**
     * Kept within 0 to HUMAN_VARIANT_COUNT - 1 by the setter's clamp, the spawn roll and the range
     * check on load.
     */
    private static final EntityDataAccessor<Integer> HUMAN_VARIANT = SynchedEntityData.m_135353_(BansheeEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Normally written through setLadyBanshee so that health is rescaled; m_7378_ writes it
     * directly and then rescales on its own.
     */
    private static final EntityDataAccessor<Boolean> LADY_BANSHEE = SynchedEntityData.m_135353_(BansheeEntity.class, EntityDataSerializers.f_135035_);
    /**
     * True for screamTicks ticks after finishTransformation; while set, attacks are refused and
     * the current target is kept but navigation is stopped.
     */
    private static final EntityDataAccessor<Boolean> SCREAMING = SynchedEntityData.m_135353_(BansheeEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Set briefly during CRYING and FRENZY so that isTrueFormVisible, and through it the hurt and
     * death sounds, switch to the true form.
     */
    private static final EntityDataAccessor<Boolean> FLICKERING = SynchedEntityData.m_135353_(BansheeEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Only counts while HUMAN: isCryptSeated and setCryptSeated both AND it with isHuman.
     */
    private static final EntityDataAccessor<Boolean> CRYPT_SEATED = SynchedEntityData.m_135353_(BansheeEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Looping clips are reselected every frame by the movement controller, TRANSFORM and SCREAM
     * hold their last frame, and ATTACK plays once when triggered.
     */
    private static final RawAnimation SIT = RawAnimation.begin().thenLoop("animation.banshee.sit");
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.banshee.idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("animation.banshee.walk");
    private static final RawAnimation TRANSFORM = RawAnimation.begin().thenPlayAndHold("animation.banshee.transform");
    private static final RawAnimation CRY = RawAnimation.begin().thenLoop("animation.banshee.cry");
    private static final RawAnimation FRENZY = RawAnimation.begin().thenLoop("animation.banshee.frenzy");
    private static final RawAnimation TRUE_IDLE = RawAnimation.begin().thenLoop("animation.banshee.true_idle");
    private static final RawAnimation CHASE = RawAnimation.begin().thenLoop("animation.banshee.chase");
    private static final RawAnimation SCREAM = RawAnimation.begin().thenPlayAndHold("animation.banshee.scream");
    private static final RawAnimation ATTACK = RawAnimation.begin().thenPlay("animation.banshee.attack");

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Counts down from TRANSFORMATION_TICKS while TRANSFORMING; it reaching zero calls
     * finishTransformation.
     */
    private int transformationTicks;
    /**
     * Counts down the scream pose in the BANSHEE state; SCREAMING is cleared on the tick it
     * reaches zero.
     */
    private int screamTicks;
    /**
     * Shared countdown: it starts at CRYING_TICKS for CRYING and is reloaded with frenzyDuration
     * when the state moves to FRENZY.
     */
    private int encounterTicks;
    /**
     * Rolled once per trigger; it is both the frenzy length and the denominator of
     * getFrenzyProgress.
     */
    private int frenzyDuration;
    private int flickerTicks;
    /**
     * Ticks until the next flicker may start; decremented on every crying or frenzy tick.
     */
    private int flickerCooldown;
    /**
     * Tears still to drop in this encounter; zero unless the trigger's chance roll succeeded.
     */
    private int cryingTearsRemaining;
    private int cryingTearCooldown;
    /**
     * Delays the first song check by 200 ticks after the entity is created.
     */
    private int songCooldown = 200;
    /**
     * Once set, m_6518_ does not reroll the lady flag, so a choice made through setLadyBanshee or
     * restored from a save survives spawn finalization.
     */
    private boolean ladyVariantSelected;
    /**
     * Records which navigation and move-control pair is installed, so they are rebuilt only when
     * the airborne state flips.
     */
    private boolean matriarchFlightControls;
    private final MatriarchEncounter matriarch = new MatriarchEncounter(this);
    @Nullable
    private UUID triggeringPlayer;
    /**
     * Consecutive staring ticks per player UUID; a player who looks away is dropped and starts
     * again from zero.
     */
    private final Map<UUID, Integer> gazeTicks = new HashMap<>();

    public BansheeEntity(EntityType<? extends BansheeEntity> type, Level level) {
        super(type, level);
        this.m_21530_();
        this.m_274367_(1.0F);
    }

    /**
     * These are base values only: the value set from BansheeTuning.HEALTH is replaced by
     * updateMatriarchHealth and the one from HUMAN_SPEED by updateMovementSpeed.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
                .m_22268_(Attributes.f_22276_, BansheeTuning.HEALTH)
                .m_22268_(Attributes.f_22279_, BansheeTuning.HUMAN_SPEED)
                .m_22268_(Attributes.f_22281_, BansheeTuning.ATTACK_DAMAGE)
                .m_22268_(Attributes.f_22280_, MatriarchTuning.FLYING_SPEED)
                .m_22268_(Attributes.f_22277_, BansheeTuning.FOLLOW_RANGE);
    }

    @Override
    protected void m_8097_() {
        // Every synced value starts in the disguised state: HUMAN, variant 0 and all flags false.
        super.m_8097_();
        this.f_19804_.m_135372_(STATE, BansheeState.HUMAN.id());
        this.f_19804_.m_135372_(HUMAN_VARIANT, 0);
        this.f_19804_.m_135372_(LADY_BANSHEE, false);
        this.f_19804_.m_135372_(SCREAMING, false);
        this.f_19804_.m_135372_(FLICKERING, false);
        this.f_19804_.m_135372_(CRYPT_SEATED, false);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Holds a seated banshee in place.
        this.f_21345_.m_25352_(0, new Goal() {
            {
                // Claiming MOVE and JUMP keeps the stroll goal at priority 2 from running while
                // the banshee is seated.
                m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.JUMP));
            }

            @Override
            public boolean m_8036_() {
                return isCryptSeated();
            }

            @Override
            public boolean m_8045_() {
                return isCryptSeated();
            }

            @Override
            public void m_8056_() {
                f_21344_.m_26573_();
            }

            @Override
            public void m_8037_() {
                f_21344_.m_26573_();
            }
        });
        // The flight, melee and frenzy goals share priority 1, ahead of the human-only stroll and
        // look goals below.
        this.f_21345_.m_25352_(1, new MatriarchFlightGoal(this));
        this.f_21345_.m_25352_(1, new BansheeMeleeAttackGoal(this));
        this.f_21345_.m_25352_(1, new BansheeFrenzyGoal(this));
        // Wandering runs only in the HUMAN disguise and stops as soon as the banshee is seated or
        // the state changes.
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 1.0) {
            @Override
            public boolean m_8036_() {
                return isHuman() && !isCryptSeated() && super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                return isHuman() && !isCryptSeated() && super.m_8045_();
            }
        });
        // The look goals are also limited to HUMAN, so from crying onward only the other goals and
        // controls turn the head.
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 6.0F) {
            @Override
            public boolean m_8036_() {
                return isHuman() && super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                return isHuman() && super.m_8045_();
            }
        });
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this) {
            @Override
            public boolean m_8036_() {
                return isHuman() && super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                return isHuman() && super.m_8045_();
            }
        });

        // The goal for the triggering player runs first; the nearest-player goal below is a
        // fallback.
        this.f_21346_.m_25352_(0, new TriggeringPlayerTargetGoal(this));
        // This fallback runs only while hostile and when canHunt rejects the triggering player,
        // for example after that player left the level, went out of follow range or switched to
        // spectator.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true) {
            @Override
            public boolean m_8036_() {
                return isHostile() && !canHunt(getTriggeringPlayer()) && super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                return isHostile() && !canHunt(getTriggeringPlayer()) && super.m_8045_();
            }
        });
    }

    public BansheeState getBansheeState() {
        return BansheeState.fromId(f_19804_.m_135370_(STATE));
    }

    public int getHumanVariant() {
        return f_19804_.m_135370_(HUMAN_VARIANT);
    }

    public void setHumanVariant(int variant) {
        // Out-of-range input is clamped rather than rejected: 7 stores 2 and -1 stores 0.
        f_19804_.m_135381_(HUMAN_VARIANT, Mth.m_14045_(variant, 0, HUMAN_VARIANT_COUNT - 1));
    }

    public boolean isLadyBanshee() {
        return f_19804_.m_135370_(LADY_BANSHEE);
    }

    /**
     * Marks the variant as chosen even when the value is unchanged, so a later m_6518_ keeps it.
     */
    public void setLadyBanshee(boolean ladyBanshee) {
        boolean changed = isLadyBanshee() != ladyBanshee;
        f_19804_.m_135381_(LADY_BANSHEE, ladyBanshee);
        ladyVariantSelected = true;
        // Turning the lady on always rescales; turning it off rescales only if it was on.
        // updateMatriarchHealth does nothing when the maximum already matches.
        if (ladyBanshee || changed) {
            updateMatriarchHealth();
        }
    }

    /**
     * Server only; clients receive health through normal syncing.
     */
    private void updateMatriarchHealth() {
        if (m_9236_().f_46443_) {
            return;
        }
        var health = m_21051_(Attributes.f_22276_);
        double maximum = isLadyBanshee() ? MatriarchTuning.HEALTH : BansheeTuning.HEALTH;
        if (health != null && health.m_22115_() != maximum) {
            // The fraction is taken before the base maximum changes, so relative health is kept.
            // For example, 15 of 20 gives 0.75, and after a switch to a maximum of 60 the health
            // is set to 45.
            float fraction = m_21223_() / m_21233_();
            health.m_22100_(maximum);
            m_21153_(fraction * m_21233_());
        }
    }

    /**
     * True only for a living lady in TRANSFORMING or BANSHEE, so flight starts with the
     * transformation and ends on death.
     */
    public boolean isMatriarchAirborne() {
        return isLadyBanshee() && m_6084_() && (getBansheeState() == BansheeState.TRANSFORMING
                || getBansheeState() == BansheeState.BANSHEE);
    }

    public boolean isMatriarchCombatReady() {
        // Also false while screaming or while the encounter reports landing; m_7327_ uses this to
        // refuse melee from a lady.
        return isMatriarchAirborne() && isHostile() && !isScreaming() && !matriarch.isLanding();
    }

    public double getTransformationProgress() {
        // transformationTicks counts down, so progress rises from 0 to 1. For example, with 40
        // total ticks and 10 left, progress is 0.75. The value is 1.0 outside TRANSFORMING, where
        // the ticks are 0.
        return Mth.m_14008_(1.0 - transformationTicks / (double) BansheeTuning.TRANSFORMATION_TICKS, 0.0, 1.0);
    }

    public ServerBossEvent getMatriarchBossEvent() {
        return matriarch.bossEvent();
    }

    private void updateMatriarchFlightControls() {
        // wasFlying is read before the field changes, so on the landing tick the block below still
        // applies m_20242_(false).
        boolean flying = isMatriarchAirborne();
        boolean wasFlying = matriarchFlightControls;
        // Navigation and move control are replaced only when the airborne state flips; the old
        // navigation gets m_26573_ before it is dropped.
        if (flying != matriarchFlightControls) {
            f_21344_.m_26573_();
            if (flying) {
                // The flying navigation is built with the settings below, and FlyingMoveControl is
                // built with 20 and true.
                FlyingPathNavigation flyingNavigation = new FlyingPathNavigation(this, m_9236_());
                flyingNavigation.m_26440_(false);
                flyingNavigation.m_26443_(true);
                flyingNavigation.m_7008_(true);
                f_21344_ = flyingNavigation;
                f_21342_ = new FlyingMoveControl(this, 20, true);
            } else {
                f_21344_ = new GroundPathNavigation(this, m_9236_());
                f_21342_ = new MoveControl(this);
            }
            matriarchFlightControls = flying;
        }
        // Non-lady banshees that never flew skip this block, so m_20242_ is not touched every tick
        // for them.
        if (isLadyBanshee() || wasFlying || flying) {
            m_20242_(flying);
            if (flying) {
                // f_19789_ is zeroed on each flying tick, in addition to the m_142535_ override
                // below.
                f_19789_ = 0.0F;
            }
        }
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        // An airborne matriarch returns false without calling super.
        return !isMatriarchAirborne() && super.m_142535_(distance, multiplier, source);
    }

    @Override
    protected Component m_5677_() {
        // The matriarch translation key applies only in the transformed states; a lady still in
        // disguise, crying or frenzied uses the default name.
        return isLadyBanshee() && (getBansheeState() == BansheeState.TRANSFORMING
                || getBansheeState() == BansheeState.BANSHEE)
                ? Component.m_237115_("entity.renvetix.matriarch")
                : super.m_5677_();
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        // Each player that starts tracking this entity is passed to the matriarch encounter;
        // m_6452_ below removes them.
        matriarch.startTracking(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        matriarch.stopTracking(player);
    }

    @Override
    public void m_6667_(DamageSource damageSource) {
        // The encounter is cleared before super runs the death handling.
        matriarch.clear();
        super.m_6667_(damageSource);
    }

    @Override
    public void m_142687_(Entity.RemovalReason removalReason) {
        if (matriarch != null) {
            matriarch.clear();
        }
        super.m_142687_(removalReason);
    }

    public boolean isCryptSeated() {
        // A stale true in the synced flag reads as false once the state leaves HUMAN.
        return f_19804_.m_135370_(CRYPT_SEATED) && isHuman();
    }

    public void setCryptSeated(boolean seated) {
        // Seating is ignored outside HUMAN: asking to seat a transformed banshee stores false.
        f_19804_.m_135381_(CRYPT_SEATED, seated && isHuman());
    }

    @Override
    public boolean m_6094_() {
        return !isCryptSeated() && super.m_6094_();
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // The seated box is 0.6 by 1.2 with eyes at 0.95; otherwise the eyes are at 1.62
        // regardless of pose.
        return isCryptSeated() ? EntityDimensions.m_20395_(0.6F, 1.2F) : super.m_6972_(pose);
    }

    @Override
    protected float m_6431_(Pose pose, EntityDimensions dimensions) {
        return isCryptSeated() ? 0.95F : 1.62F;
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> accessor) {
        super.m_7350_(accessor);
        // m_6972_ and m_6431_ depend on CRYPT_SEATED, so a change to it on either side calls
        // m_6210_.
        if (CRYPT_SEATED.equals(accessor)) {
            m_6210_();
        }
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType spawnType, @Nullable SpawnGroupData spawnData,
                                  @Nullable CompoundTag tag) {
        // The variant is a uniform roll over 0..HUMAN_VARIANT_COUNT-1, already in range, so it
        // skips the clamp in setHumanVariant.
        f_19804_.m_135381_(HUMAN_VARIANT, f_19796_.m_188503_(HUMAN_VARIANT_COUNT));
        if (!level.m_5776_() && !ladyVariantSelected) {
            // A 1-in-10 chance of a lady, made only on the server and only if no lady choice was
            // already made.
            setLadyBanshee(f_19796_.m_188503_(10) == 0);
        }
        return super.m_6518_(level, difficulty, spawnType, spawnData, tag);
    }

    public boolean isHuman() {
        return getBansheeState() == BansheeState.HUMAN;
    }

    public boolean isFrenzied() {
        return getBansheeState() == BansheeState.FRENZY;
    }

    public boolean isTrueFormVisible() {
        // Includes a flicker, so during crying or frenzy the true-form sounds play only on flicker
        // ticks.
        return getBansheeState() == BansheeState.BANSHEE
                || getBansheeState() == BansheeState.TRANSFORMING
                || f_19804_.m_135370_(FLICKERING);
    }

    public double getFrenzyProgress() {
        // encounterTicks counts down from frenzyDuration during FRENZY. For example, a duration of
        // 200 with 50 ticks left gives 0.75. A duration of zero or less gives 0.
        return frenzyDuration <= 0 ? 0.0 : Mth.m_14008_(1.0 - encounterTicks / (double)frenzyDuration, 0.0, 1.0);
    }

    public boolean isHostile() {
        // Never hostile on peaceful, even in the BANSHEE state.
        return getBansheeState() == BansheeState.BANSHEE && m_9236_().m_46791_() != Difficulty.PEACEFUL;
    }

    public boolean isScreaming() {
        return f_19804_.m_135370_(SCREAMING);
    }

    @Nullable
    public Player getTriggeringPlayer() {
        // The UUID is looked up in this entity's level each call, giving null once the player is
        // gone from it.
        return triggeringPlayer == null ? null : m_9236_().m_46003_(triggeringPlayer);
    }

    public boolean canHunt(@Nullable Player player) {
        // Distance is compared as squared values against FOLLOW_RANGE squared; creative,
        // spectator, dead and other-level players are refused.
        return isHostile()
                && player != null
                && player.m_6084_()
                && !player.m_7500_()
                && !player.m_5833_()
                && player.m_9236_() == m_9236_()
                && m_20280_(player) <= BansheeTuning.FOLLOW_RANGE * BansheeTuning.FOLLOW_RANGE;
    }

    @Override
    public InteractionResult m_7111_(Player player, Vec3 hitVector, InteractionHand hand) {
        // Interacting at a specific point is handled the same as a plain interaction.
        return m_6071_(player, hand);
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Any hand, any item: the server tries to trigger, and the result passed to m_19078_
        // depends only on which side is running.
        if (!m_9236_().f_46443_) {
            triggerTransformation(player);
        }
        return InteractionResult.m_19078_(m_9236_().f_46443_);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean damaged = super.m_6469_(source, amount);
        // The trigger runs only if damage was applied, the banshee survived and the attacking
        // entity is a player, so a killing blow starts nothing.
        if (damaged && !m_9236_().f_46443_ && m_6084_() && source.m_7639_() instanceof Player player) {
            triggerTransformation(player);
        }
        return damaged;
    }

    /**
     * Runs each human tick. Each staring player's count goes up by one through merge. The first
     * count above GAZE_TICKS triggers; with GAZE_TICKS at 60, that is the 61st consecutive tick.
     */
    private void tickPlayerGaze() {
        HashSet<UUID> watching = new HashSet<>();

        for (Player player : m_9236_().m_6907_()) {
            if (!isPlayerStaring(player)) continue;

            UUID id = player.m_20148_();
            watching.add(id);

            int ticks = gazeTicks.merge(id, 1, Integer::sum);

            if (ticks > BansheeTuning.GAZE_TICKS) {
                triggerTransformation(player);
                // Returning early skips retainAll; the state change has already cleared gazeTicks.
                return;
            }
        }
        // Players who did not stare this tick are dropped, so their count restarts next time.
        gazeTicks.keySet().retainAll(watching);
    }

    private boolean isPlayerStaring(Player player) {
        // Cheap rejections come first: dead or spectator players and anyone beyond GAZE_RANGE,
        // compared as squared distances.
        if (!player.m_6084_() || player.m_5833_()
                || m_20280_(player) > BansheeTuning.GAZE_RANGE * BansheeTuning.GAZE_RANGE) return false;

        Vec3 eye = player.m_146892_();
        Vec3 direction = player.m_20252_(1.0F).m_82490_(BansheeTuning.GAZE_RANGE);
        Vec3 end = eye.m_82549_(direction);

        // The look ray must start inside or pass through the bounding box grown by m_6143_ before
        // the costlier ray casts run.
        if (!m_20191_().m_82400_(m_6143_()).m_82390_(eye) &&
                m_20191_().m_82400_(m_6143_()).m_82371_(eye, end).isEmpty()) {
            return false;
        }

        // The block ray limits the entity search, so the banshee does not count behind a wall.
        HitResult blockHit = player.m_19907_(BansheeTuning.GAZE_RANGE, 1.0F, false);
        double limit = eye.m_82557_(blockHit.m_82450_());

        EntityHitResult entityHit = ProjectileUtil.m_37287_(
                player, eye, end,
                player.m_20191_().m_82369_(direction).m_82400_(1.0),
                entity -> !entity.m_5833_() && entity.m_6087_(),
                limit);

        // The nearest hit entity along the ray must be this one; another entity in between blocks
        // the gaze.
        return entityHit != null && entityHit.m_82443_() == this;
    }

    public boolean triggerTransformation(Player player) {
        // Only a living, server-side HUMAN banshee reacts, so repeat triggers after the first
        // return false and change nothing.
        if (!m_9236_().f_46443_ && m_6084_() && !player.m_5833_() && getBansheeState() == BansheeState.HUMAN) {
            // The player is recorded before setBansheeState clears the target, so the targeting
            // goals can find them again.
            triggeringPlayer = player.m_20148_();
            setCryptSeated(false);
            encounterTicks = BansheeTuning.CRYING_TICKS;
            // The same range m_7378_ clamps to.
            frenzyDuration = BansheeTuning.FRENZY_MIN_TICKS
                    + f_19796_.m_188503_(BansheeTuning.FRENZY_MAX_TICKS - BansheeTuning.FRENZY_MIN_TICKS + 1);
            setBansheeState(BansheeState.CRYING);
            // The encounter opens with an immediate 2-tick flicker; the next may come after 25 to
            // 44 ticks.
            beginFlicker(2);
            flickerCooldown = 25 + f_19796_.m_188503_(20);
            // With the game rule on and the chance roll passed, 1 to CRYING_TEAR_MAX tears are
            // queued; otherwise none.
            cryingTearsRemaining = m_9236_().m_46469_().m_46207_(GameRules.f_46135_)
                    && f_19796_.m_188501_() < BansheeTuning.CRYING_TEAR_CHANCE
                    ? 1 + f_19796_.m_188503_(BansheeTuning.CRYING_TEAR_MAX)
                    : 0;
            // The first tear falls CRYING_TEAR_FIRST_MIN_TICKS plus 0 to 20 ticks into the
            // encounter.
            cryingTearCooldown = BansheeTuning.CRYING_TEAR_FIRST_MIN_TICKS + f_19796_.m_188503_(21);
            RenveTix.LOGGER.info(
                    "Banshee interaction triggered: entity={}, player={}, state={}",
                    m_20148_(),
                    player.m_20148_(),
                    getBansheeState());
            return true;
        }
        return false;
    }

    @Override
    public void m_8119_() {
        if (!m_9236_().f_46443_) {
            // Flight controls are updated before super, so this tick's movement uses the pair that
            // matches the current state.
            updateMatriarchFlightControls();
        }
        super.m_8119_();
        // All encounter logic below is server-side and stops once the banshee is dead.
        if (m_9236_().f_46443_ || !m_6084_()) {
            return;
        }

        // The gaze check may trigger and move the state out of HUMAN, in which case the second
        // isHuman check skips the song.
        if (isHuman()) {
            tickPlayerGaze();
        }
        if (isHuman()) {
            tickHumanSong();
        }
        // Crying and frenzy share flicker, tears and the encounterTicks countdown.
        if (getBansheeState() == BansheeState.CRYING || isFrenzied()) {
            tickFlicker();
            tickCryingTears();
            if (getBansheeState() == BansheeState.CRYING && f_19797_ % 10 == 0) {
                // Every 10 ticks while crying, 2 particles appear 0.28 blocks ahead along m_20154_
                // and 1.35 blocks up.
                Vec3 face = m_20182_().m_82549_(m_20154_().m_82490_(0.28)).m_82520_(0.0, 1.35, 0.0);
                ((ServerLevel)m_9236_()).m_8767_(ParticleTypes.f_123804_, face.f_82479_, face.f_82480_, face.f_82481_,
                        2, 0.08, 0.02, 0.04, 0.0);
            }
            if (isFrenzied()) {
                // Frenzy speed is recomputed every tick because it rises with getFrenzyProgress.
                updateMovementSpeed();
            }
            // When the countdown ends, CRYING reloads it with frenzyDuration and moves to FRENZY,
            // and FRENZY starts the transformation.
            if (--encounterTicks <= 0) {
                if (getBansheeState() == BansheeState.CRYING) {
                    encounterTicks = frenzyDuration;
                    setBansheeState(BansheeState.FRENZY);
                } else {
                    transformationTicks = BansheeTuning.TRANSFORMATION_TICKS;
                    setBansheeState(BansheeState.TRANSFORMING);
                }
            }
        } else if (getBansheeState() == BansheeState.TRANSFORMING) {
            if (--transformationTicks <= 0) {
                finishTransformation();
            }
        } else if (screamTicks > 0 && --screamTicks == 0) {
            f_19804_.m_135381_(SCREAMING, false);
        }
        // The encounter ticks on every living server tick, whatever the state.
        matriarch.tick();
    }

    /**
     * The count is used up even if the game rule was turned off since the trigger; in that case
     * the tear is just not dropped.
     */
    private void tickCryingTears() {
        if (cryingTearsRemaining <= 0) {
            return;
        }
        if (--cryingTearCooldown > 0) {
            return;
        }

        cryingTearsRemaining--;
        if (m_9236_().m_46469_().m_46207_(GameRules.f_46135_)) {
            m_19983_(ModItems.BANSHEE_TEAR.get().m_7968_());
        }
        // The next tear is due after CRYING_TEAR_INTERVAL_MIN_TICKS to
        // CRYING_TEAR_INTERVAL_MAX_TICKS, both ends included.
        cryingTearCooldown = BansheeTuning.CRYING_TEAR_INTERVAL_MIN_TICKS + f_19796_.m_188503_(
                BansheeTuning.CRYING_TEAR_INTERVAL_MAX_TICKS - BansheeTuning.CRYING_TEAR_INTERVAL_MIN_TICKS + 1);
    }

    private void tickHumanSong() {
        // A seated or m_20067_ banshee returns before the decrement, so its countdown pauses
        // instead of running out.
        if (isCryptSeated() || m_20067_() || --songCooldown > 0) {
            return;
        }
        var biome = m_9236_().m_204166_(m_20183_());
        // Singing needs the navigation check to pass and one of the two biome tags; otherwise it
        // retries after 40 to 99 ticks.
        if (!f_21344_.m_26571_()
                && (biome.m_203656_(BiomeTags.f_207611_)
                        || biome.m_203656_(BiomeTags.f_207609_))) {
            songCooldown = ForestAudioTuning.NPC_SONG_MIN_TICKS + f_19796_.m_188503_(
                    ForestAudioTuning.NPC_SONG_MAX_TICKS - ForestAudioTuning.NPC_SONG_MIN_TICKS + 1);
            // Sent to players tracking this entity: the level key, sound location, mode,
            // coordinates, 0.55F and this entity's id.
            ModNetwork.sendToTracking(this, new BansheeAudioNetwork.Voice(
                    m_9236_().m_46472_().m_135782_(), ModSounds.BANSHEE_SINGING.get().m_11660_(),
                    BansheeAudioNetwork.Mode.SINGING, m_20185_(), m_20188_(), m_20189_(), 0.55F, m_19879_()));
        } else {
            songCooldown = 40 + f_19796_.m_188503_(60);
        }
    }

    private void tickFlicker() {
        // A running flicker is ended first, so a new one can start only on a later tick.
        if (flickerTicks > 0 && --flickerTicks == 0) {
            f_19804_.m_135381_(FLICKERING, false);
        }
        // The cooldown is decremented even while a flicker runs; a new flicker needs both the
        // cooldown expired and no flicker active.
        if (--flickerCooldown > 0 || flickerTicks != 0) {
            return;
        }

        beginFlicker(1 + f_19796_.m_188503_(3));
        // Crying uses a base of 25. In frenzy the base falls from 16 to 8 as progress rises; at
        // progress 0.5 it is 12, so the cooldown is 12 to 36 ticks.
        int interval = isFrenzied() ? (int)(16.0 - getFrenzyProgress() * 8.0) : 25;
        flickerCooldown = interval + f_19796_.m_188503_(25);
    }

    /**
     * Called only from server paths, so the cast to ServerLevel holds; particles appear 1.25
     * blocks above the feet.
     */
    private void beginFlicker(int ticks) {
        flickerTicks = ticks;
        f_19804_.m_135381_(FLICKERING, true);
        ((ServerLevel)m_9236_()).m_8767_(ParticleTypes.f_123762_, m_20185_(), m_20186_() + 1.25, m_20189_(),
                3, 0.2, 0.25, 0.2, 0.01);
    }

    private void updateMovementSpeed() {
        var movement = m_21051_(Attributes.f_22279_);
        if (movement != null) {
            // FRENZY interpolates from start to max speed; at progress 0.25 the speed is a quarter
            // of the way between them.
            movement.m_22100_(switch (getBansheeState()) {
                case BANSHEE -> BansheeTuning.BANSHEE_SPEED;
                case FRENZY -> BansheeTuning.FRENZY_START_SPEED
                        + getFrenzyProgress() * (BansheeTuning.FRENZY_MAX_SPEED - BansheeTuning.FRENZY_START_SPEED);
                // Every state other than BANSHEE and FRENZY, including crying and transforming,
                // uses the human speed.
                default -> BansheeTuning.HUMAN_SPEED;
            });
        }
    }

    private void finishTransformation() {
        transformationTicks = 0;
        // setBansheeState clears the target, so the target set below is applied after it.
        setBansheeState(BansheeState.BANSHEE);
        screamTicks = BansheeTuning.SCREAM_POSE_TICKS;
        f_19804_.m_135381_(SCREAMING, true);
        m_5496_(ModSounds.BANSHEE_SCREAM.get(), 1.2F, 1.0F);

        Player player = getTriggeringPlayer();
        // If the triggering player cannot be hunted, no effect or target is applied and the
        // targeting goals choose later.
        if (canHunt(player)) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, BansheeTuning.DARKNESS_TICKS, 0, false, false, true));
            m_6710_(player);
        }
        RenveTix.LOGGER.info(
                "Banshee revealed: entity={}, state={}",
                m_20148_(),
                getBansheeState());
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        m_21203_();
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // Only HUMAN or a hostile BANSHEE may hold a target; crying, frenzy, transforming and
        // peaceful banshees drop theirs.
        if (!isHuman() && !isHostile()) {
            m_6710_(null);
        }
        if (getBansheeState() == BansheeState.CRYING
                || getBansheeState() == BansheeState.TRANSFORMING
                || isScreaming()) {
            // The target survives the scream so the one set in finishTransformation is still there
            // afterwards, but navigation is stopped in all three cases.
            if (!isScreaming()) {
                m_6710_(null);
            }
            f_21344_.m_26573_();
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Since && binds tighter than ||, a non-lady skips the matriarch check, while a lady must
        // also be combat ready.
        if (m_9236_().f_46443_ || !isHostile() || isScreaming()
                || isLadyBanshee() && !isMatriarchCombatReady()) {
            return false;
        }
        // Only players that pass canHunt can be struck.
        if (!(target instanceof Player player) || !canHunt(player)) {
            return false;
        }
        boolean hit = super.m_7327_(target);
        if (hit) {
            // The one-shot attack clip plays only when the hit lands.
            triggerAnim("combat", "attack");
        }
        return hit;
    }

    @Override
    public SoundSource m_5720_() {
        // Neutral only while HUMAN; every later state counts as hostile.
        return getBansheeState() == BansheeState.HUMAN ? SoundSource.NEUTRAL : SoundSource.HOSTILE;
    }

    @Override
    protected SoundEvent m_5592_() {
        return isTrueFormVisible() ? ModSounds.BANSHEE_DEATH.get() : ModSounds.BANSHEE_HUMAN_DEATH.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return isTrueFormVisible() ? ModSounds.BANSHEE_HURT.get() : ModSounds.BANSHEE_HUMAN_HURT.get();
    }

    private void setBansheeState(BansheeState state) {
        f_19804_.m_135381_(STATE, state.id());
        // The same reset runs on every change, including when m_7378_ restores a state.
        gazeTicks.clear();
        f_21344_.m_26573_();
        m_6710_(null);
        updateMovementSpeed();
        // Flickering is kept only between crying and frenzy; any other state clears it.
        if (state != BansheeState.CRYING && state != BansheeState.FRENZY) {
            flickerTicks = 0;
            f_19804_.m_135381_(FLICKERING, false);
        }
        // TRANSFORMING and CRYING pass MOVE and LOOK to m_25355_, and every other state passes
        // them to m_25374_, so each change undoes what the previous state set.
        if (state == BansheeState.TRANSFORMING || state == BansheeState.CRYING) {
            f_21345_.m_25355_(Goal.Flag.MOVE);
            f_21345_.m_25355_(Goal.Flag.LOOK);
        } else {
            f_21345_.m_25374_(Goal.Flag.MOVE);
            f_21345_.m_25374_(Goal.Flag.LOOK);
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The state is saved by name and restored through fromSavedName, not by its numeric id.
        tag.m_128359_(STATE_NBT_KEY, getBansheeState().name());
        tag.m_128405_("HumanVariant", getHumanVariant());
        tag.m_128379_("LadyBanshee", isLadyBanshee());
        tag.m_128379_("CryptSeated", isCryptSeated());
        tag.m_128405_("BansheeTransformationTicks", transformationTicks);
        tag.m_128405_("BansheeScreamTicks", screamTicks);
        tag.m_128405_("BansheeEncounterTicks", encounterTicks);
        tag.m_128405_("BansheeFrenzyDuration", frenzyDuration);
        tag.m_128405_("BansheeFlickerTicks", flickerTicks);
        tag.m_128405_("BansheeFlickerCooldown", flickerCooldown);
        tag.m_128405_("BansheeCryingTearsRemaining", cryingTearsRemaining);
        tag.m_128405_("BansheeCryingTearCooldown", cryingTearCooldown);
        // Encounter data is written only for ladies, though m_7378_ hands the tag to the encounter
        // either way.
        if (isLadyBanshee()) {
            matriarch.save(tag);
        }
        if (triggeringPlayer != null) {
            tag.m_128362_("BansheeTriggerPlayer", triggeringPlayer);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Missing or out-of-range variants load as 0.
        int variant = tag.m_128451_("HumanVariant");
        f_19804_.m_135381_(HUMAN_VARIANT, variant >= 0 && variant < HUMAN_VARIANT_COUNT ? variant : 0);
        f_19804_.m_135381_(LADY_BANSHEE, tag.m_128471_("LadyBanshee"));
        // A save that has either key counts as chosen, so spawn finalization will not reroll the
        // lady flag for it.
        ladyVariantSelected = tag.m_128441_("LadyBanshee") || tag.m_128441_(STATE_NBT_KEY);
        // The state is restored first: setCryptSeated and the state-dependent clamps below read
        // it.
        setBansheeState(BansheeState.fromSavedName(tag.m_128461_(STATE_NBT_KEY)));
        setCryptSeated(tag.m_128471_("CryptSeated"));
        triggeringPlayer = tag.m_128403_("BansheeTriggerPlayer") ? tag.m_128342_("BansheeTriggerPlayer") : null;
        // frenzyDuration is clamped before encounterTicks, which may use it as its upper bound; a
        // missing value of 0 becomes FRENZY_MIN_TICKS.
        frenzyDuration = Mth.m_14045_(tag.m_128451_("BansheeFrenzyDuration"),
                BansheeTuning.FRENZY_MIN_TICKS, BansheeTuning.FRENZY_MAX_TICKS);
        // The lower bound of 1 means a saved 0 ends the phase on the next tick instead of running
        // negative.
        encounterTicks = Mth.m_14045_(tag.m_128451_("BansheeEncounterTicks"), 1,
                getBansheeState() == BansheeState.CRYING ? BansheeTuning.CRYING_TICKS : frenzyDuration);
        // Flicker and tears carry over only in crying or frenzy; other states load them as zero.
        flickerTicks = getBansheeState() == BansheeState.CRYING || isFrenzied()
                ? Mth.m_14045_(tag.m_128451_("BansheeFlickerTicks"), 0, 3) : 0;
        flickerCooldown = Mth.m_14045_(tag.m_128451_("BansheeFlickerCooldown"), 1, 50);
        cryingTearsRemaining = getBansheeState() == BansheeState.CRYING || isFrenzied()
                ? Mth.m_14045_(tag.m_128451_("BansheeCryingTearsRemaining"), 0, BansheeTuning.CRYING_TEAR_MAX) : 0;
        cryingTearCooldown = Mth.m_14045_(tag.m_128451_("BansheeCryingTearCooldown"), 1,
                BansheeTuning.CRYING_TEAR_INTERVAL_MAX_TICKS);
        f_19804_.m_135381_(FLICKERING, flickerTicks > 0);
        updateMovementSpeed();
        // A transforming save with no ticks key restarts the full transformation; a stored 0 is
        // raised to 1.
        transformationTicks = getBansheeState() == BansheeState.TRANSFORMING
                ? tag.m_128441_("BansheeTransformationTicks")
                        ? Mth.m_14045_(tag.m_128451_("BansheeTransformationTicks"), 1, BansheeTuning.TRANSFORMATION_TICKS)
                        : BansheeTuning.TRANSFORMATION_TICKS
                : 0;
        screamTicks = getBansheeState() == BansheeState.BANSHEE
                ? Mth.m_14045_(tag.m_128451_("BansheeScreamTicks"), 0, BansheeTuning.SCREAM_POSE_TICKS) : 0;
        f_19804_.m_135381_(SCREAMING, screamTicks > 0);
        if (isLadyBanshee()) {
            // The base maximum health is re-applied after the attributes are loaded, keeping the
            // health fraction.
            updateMatriarchHealth();
        }
        matriarch.load(tag);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The movement controller blends over 3 ticks and, every frame, picks a clip covering each
        // BansheeState from the synced state, seat, scream flag and motion.
        controllers.add(new AnimationController<>(this, "movement", 3, state -> {
            RawAnimation animation = switch (getBansheeState()) {
                case HUMAN -> isCryptSeated() ? SIT : state.isMoving() ? WALK : IDLE;
                case CRYING -> CRY;
                case TRANSFORMING -> TRANSFORM;
                // A frenzied banshee standing still shows the crying loop.
                case FRENZY -> state.isMoving() ? FRENZY : CRY;
                case BANSHEE -> isScreaming() ? SCREAM : state.isMoving() ? CHASE : TRUE_IDLE;
            };
            return state.setAndContinue(animation);
        }));
        // This controller plays nothing by itself and runs only when m_7327_ triggers its attack
        // clip.
        controllers.add(new AnimationController<>(this, "combat", 0, state -> PlayState.STOP)
                .triggerableAnim("attack", ATTACK));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return animationCache;
    }
}

/*
 * Runs the server-side extras of the Lady banshee: a boss bar, and an airborne lift with wind.
 * Each tick sets the bar's visibility and progress, then shows or hides it for each tracking
 * player by level and range. While the banshee is airborne, a base height is fixed on the first
 * tick. Vertical velocity then steers the banshee toward a target height chosen by transformation,
 * screaming, landing or idle state. Screaming pushes living entities outward: inside INNER_RADIUS
 * once per scream as an impulse, and further out as capped pulses. save and load keep the base
 * height, the landing count and the hit set across reloads.
 */
package com.renvetix.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Owns the Lady-only boss bar and the server-side scream lift and wind push. */
public final class MatriarchEncounter {
    private final BansheeEntity banshee;
    private final ServerBossEvent boss = new ServerBossEvent(Component.m_237115_("entity.renvetix.matriarch"), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS);
    /**
     * Players reported as tracking this banshee. tick decides each time whether each one sees the
     * bar.
     */
    private final Set<ServerPlayer> tracking = new HashSet<>();
    /**
     * Ids already thrown by the inner impulse during the current scream. It is cleared when a
     * scream starts and whenever the banshee is not airborne.
     */
    private final Set<UUID> expelled = new HashSet<>();
    /**
     * NaN means no base is fixed yet; the next airborne tick takes the current height.
     */
    private double liftBaseY = Double.NaN;
    private boolean previousScream;
    /**
     * Ticks left of the low hover after a scream, set to LANDING_TICKS on the tick the scream
     * ends.
     */
    private int landingTicks;

    MatriarchEncounter(BansheeEntity banshee) { this.banshee = banshee; boss.m_8321_(false); }
    public void startTracking(ServerPlayer player) { tracking.add(player); }
    /**
     * The player is also taken off the bar here, because tick no longer visits players that have
     * left the set.
     */
    public void stopTracking(ServerPlayer player) { tracking.remove(player); boss.m_6539_(player); }
    public boolean isLanding() { return landingTicks > 0; }

    public ServerBossEvent bossEvent() { return boss; }

    public void tick() {
        boolean visible = banshee.isLadyBanshee() && banshee.m_6084_() && banshee.getBansheeState() == BansheeState.BANSHEE;
        boss.m_8321_(visible);
        // Progress is the ratio of the two values, so 80 over 160 gives 0.5.
        boss.m_142711_(banshee.m_21223_() / banshee.m_21233_());
        for (ServerPlayer player : tracking) {
            // Shown only in the same level within BOSS_RANGE, compared squared.
            if (visible && player.m_6084_() && player.m_9236_() == banshee.m_9236_()
                    && banshee.m_20280_(player) <= MatriarchTuning.BOSS_RANGE * MatriarchTuning.BOSS_RANGE) {
                // With BOSS_RANGE 48 the squared bound is 2304. A player 50 away gives 2500, takes
                // the else branch and loses the bar.
                boss.m_6543_(player);
            } else {
                boss.m_6539_(player);
            }
        }

        // Leaving the air resets all lift state, so the next flight takes a fresh base and a new
        // hit set.
        if (!banshee.isMatriarchAirborne()) {
            liftBaseY = Double.NaN;
            previousScream = false;
            landingTicks = 0;
            expelled.clear();
            return;
        }
        if (Double.isNaN(liftBaseY)) liftBaseY = banshee.m_20186_();
        // Clearing on the rising edge lets each new scream throw a target once more. The falling
        // edge on the next line starts the landing hover.
        if (banshee.isScreaming() && !previousScream) expelled.clear();
        if (!banshee.isScreaming() && previousScream) landingTicks = MatriarchTuning.LANDING_TICKS;
        // This must run after both edge checks, because they compare against the previous value.
        previousScream = banshee.isScreaming();

        // When this holds, edge tracking above has still updated, but no height, particles or wind
        // are applied.
        if (banshee.m_21525_()) return;
        boolean transforming = banshee.getBansheeState() == BansheeState.TRANSFORMING;
        if (transforming || banshee.isScreaming()) {
            // During the transformation the lift scales with progress: 0.5 progress targets 0.475
            // above the base. A scream uses the full 0.95.
            double progress = transforming ? banshee.getTransformationProgress() : 1.0D;
            holdHeight(liftBaseY + MatriarchTuning.SCREAM_LIFT * progress);
            particles();
            if (banshee.isScreaming()) pushWind();
        } else if (landingTicks > 0) {
            // After a scream the target drops to 0.08 above the base for LANDING_TICKS ticks, one
            // per call.
            holdHeight(liftBaseY + 0.08D);
            landingTicks--;
        } else if (banshee.m_5448_() == null) {
            BlockHitResult hit = banshee.m_9236_().m_45547_(new ClipContext(
                    banshee.m_20182_().m_82520_(0.0D, 0.2D, 0.0D),
                    banshee.m_20182_().m_82520_(0.0D, -3.0D, 0.0D),
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, banshee));
            double floorY = hit.m_6662_() == HitResult.Type.MISS
                    ? banshee.m_20186_() : hit.m_82450_().f_82480_ + 0.12D;
            holdHeight(floorY);
        }
    }

    /**
     * Clears several movement values, then sets velocity to zero horizontally. The vertical part
     * is 0.22 times the gap, clamped to ±0.10: a gap of 0.2 gives 0.044, a gap of 0.95 gives 0.209
     * capped to 0.10.
     */
    private void holdHeight(double y) {
        banshee.m_21573_().m_26573_();
        banshee.m_21570_(0.0F);
        banshee.m_21567_(0.0F);
        banshee.m_21564_(0.0F);
        banshee.m_20334_(0.0D, Mth.m_14008_((y - banshee.m_20186_()) * 0.22D, -0.10D, 0.10D), 0.0D);
        banshee.f_19812_ = true;
    }

    /**
     * The centre uses the base height rather than the lifted height, so the wind stays one block
     * above the ground while the banshee rises.
     */
    private Vec3 windCenter() { return new Vec3(banshee.m_20185_(), liftBaseY + 1.0D, banshee.m_20189_()); }

    private void pushWind() {
        Vec3 center = windCenter();
        // The box is a coarse filter, OUTER_RADIUS wide and 3 tall. The radius and height checks
        // below make the exact cut.
        for (LivingEntity target : banshee.m_9236_().m_45976_(LivingEntity.class,
                banshee.m_20191_().m_82377_(MatriarchTuning.OUTER_RADIUS, 3.0D, MatriarchTuning.OUTER_RADIUS))) {
            if (target == banshee || !target.m_6084_() || !target.m_6094_()) continue;
            if (target instanceof Player player && (player.m_7500_() || player.m_5833_())) continue;
            Vec3 delta = target.m_20182_().m_82546_(center);
            double distance = delta.m_165924_();
            if (distance > MatriarchTuning.OUTER_RADIUS || Math.abs(target.m_20186_() - liftBaseY) > 3.0D) continue;
            Vec3 impact = target.m_20191_().m_82399_();
            // A target whose box centre is hidden behind a block on the line from the centre is
            // skipped.
            if (banshee.m_9236_().m_45547_(new ClipContext(center, impact, ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE, banshee)).m_6662_() != HitResult.Type.MISS) continue;
            // Resistance is one minus the attribute clamped to 0 to 1. A value of 0.4 scales the
            // push by 0.6; 1 or more skips the target.
            double resistance = 1.0D - Mth.m_14008_(target.m_21133_(Attributes.f_22278_), 0.0D, 1.0D);
            if (resistance <= 0.0D) continue;
            Vec3 direction;
            if (distance < 1.0E-3D) {
                // A target standing at the centre has no horizontal direction; use a fixed one.
                direction = new Vec3(1.0D, 0.0D, 0.0D);
            } else direction = new Vec3(delta.f_82479_ / distance, 0.0D, delta.f_82481_ / distance);
            if (distance <= MatriarchTuning.INNER_RADIUS) {
                // Set.add returns false for a repeat, so each target gets the inner impulse only
                // once per scream.
                if (!expelled.add(target.m_20148_())) continue;
                Vec3 velocity = target.m_20184_();
                // Horizontal velocity is replaced by 0.65 × resistance outward. Vertical velocity
                // keeps any upward speed above 0.22 × resistance, or is raised to that.
                target.m_20256_(direction.m_82490_(MatriarchTuning.INNER_IMPULSE * resistance)
                        .m_82520_(0.0D, Math.max(velocity.f_82480_, 0.22D * resistance), 0.0D));
            } else {
                // Strength falls linearly from the inner boundary to zero at OUTER_RADIUS,
                // applied every four ticks.
                if (banshee.f_19797_ % 4 != 0) continue;
                // At distance 5, normalized is (7 − 5) / (7 − 3) = 0.5, giving a base increment of
                // 0.045 × 0.5 = 0.0225 at full resistance.
                double normalized = (MatriarchTuning.OUTER_RADIUS - distance) / (MatriarchTuning.OUTER_RADIUS - MatriarchTuning.INNER_RADIUS);
                Vec3 velocity = target.m_20184_();
                double outward = velocity.m_82526_(direction);
                // Only tops outward speed up to OUTER_MAX_SPEED, so repeated pulses don't stack.
                double increment = Math.min(MatriarchTuning.OUTER_ACCELERATION * normalized * resistance,
                        Math.max(0.0D, MatriarchTuning.OUTER_MAX_SPEED - outward));
                if (increment <= 0.0D) continue;
                target.m_20256_(target.m_20184_().m_82549_(direction.m_82490_(increment)));
            }
            target.f_19812_ = true;
            target.f_19864_ = true;
        }
    }

    private void particles() {
        // Every third tick, three arms 120 degrees apart turn 0.19 radians per tick. The radius
        // grows from 1.5 up to about 6.33 over each 30-tick cycle; tick 15 of a cycle gives 4.0.
        if (banshee.f_19797_ % 3 != 0) return;
        ServerLevel level = (ServerLevel) banshee.m_9236_();
        for (int arm = 0; arm < 3; arm++) {
            double angle = banshee.f_19797_ * 0.19D + arm * Math.PI * 2.0D / 3.0D;
            double radius = 1.5D + (banshee.f_19797_ % 30) / 30.0D * 5.0D;
            level.m_8767_(ParticleTypes.f_123796_, banshee.m_20185_() + Math.cos(angle) * radius,
                    liftBaseY + 0.15D + arm * 0.25D, banshee.m_20189_() + Math.sin(angle) * radius,
                    1, 0.06D, 0.04D, 0.06D, 0.015D);
            if (arm == 0) level.m_8767_(ParticleTypes.f_123796_, banshee.m_20185_() + Math.cos(angle) * radius,
                    liftBaseY + 0.35D, banshee.m_20189_() + Math.sin(angle) * radius, 1, 0.05D, 0.05D, 0.05D, 0.0D);
        }
    }

    /**
     * Empties the hit set but leaves the tracking set as it is.
     */
    public void clear() { boss.m_7706_(); boss.m_8321_(false); expelled.clear(); }

    public void save(CompoundTag tag) {
        // NaN is not written, so a reload without the key starts with no base.
        if (Double.isFinite(liftBaseY)) tag.m_128347_("MatriarchLiftBaseY", liftBaseY);
        tag.m_128405_("MatriarchLandingTicks", landingTicks);
        ListTag hit = new ListTag();
        for (UUID uuid : expelled) hit.add(StringTag.m_129297_(uuid.toString()));
        tag.m_128365_("MatriarchWindHit", hit);
    }

    public void load(CompoundTag tag) {
        double savedBaseY = tag.m_128459_("MatriarchLiftBaseY");
        // A saved base 8 or more away from the current height is discarded. Base 70 at height 80
        // gives NaN, and the next airborne tick re-bases.
        liftBaseY = tag.m_128441_("MatriarchLiftBaseY") && Double.isFinite(savedBaseY)
                && Math.abs(savedBaseY - banshee.m_20186_()) < 8.0D ? savedBaseY : Double.NaN;
        landingTicks = Mth.m_14045_(tag.m_128451_("MatriarchLandingTicks"), 0, MatriarchTuning.LANDING_TICKS);
        // Taking the current state means a load during a scream is not seen as a new scream start.
        previousScream = banshee.isScreaming();
        expelled.clear();
        // At most 256 saved ids are read back.
        for (Tag value : tag.m_128437_("MatriarchWindHit", 8)) {
            // Only string entries are listed, and malformed ids are skipped.
            try { expelled.add(UUID.fromString(value.m_7916_())); } catch (IllegalArgumentException ignored) {}
            if (expelled.size() >= 256) break;
        }
    }
}

/*
 * Grants a night-only flight lease, usable once per overworld day, tied to the MATRIARCH_NIGHT
 * effect. toggle either ends an active lease or starts one. Starting saves two ability flags and
 * the flying speed under the player's persisted NBT, then sets both flags true and the speed to
 * FLYING_SPEED. stop puts the saved values back and deletes those keys. A server end-of-tick
 * handler reapplies the lease settings while the effect, the night and the lease all hold, and
 * calls stop as soon as one lapses. Logout and death also call stop. Clone carries over only the
 * last-used day, so the daily limit survives respawn.
 */
package com.renvetix.effect;

import com.renvetix.registry.ModEffects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "renvetix")
public final class MatriarchNight {
    public static final float FLYING_SPEED = 0.025F;
    private static final String KEY = "renvetix_night";

    private MatriarchNight() {}

    /**
     * Missing compounds are created on demand, so callers always get a compound to write to.
     * Writes to it land in the player's persistent data.
     */
    private static CompoundTag data(Player player) {
        CompoundTag root = player.getPersistentData();
        if (!root.m_128441_(Player.PERSISTED_NBT_TAG)) root.m_128365_(Player.PERSISTED_NBT_TAG, new CompoundTag());
        CompoundTag persisted = root.m_128469_(Player.PERSISTED_NBT_TAG);
        if (!persisted.m_128441_(KEY)) persisted.m_128365_(KEY, new CompoundTag());
        return persisted.m_128469_(KEY);
    }

    public static boolean isNight(ServerPlayer player) {
        // floorMod keeps the result in 0 to 23999 even for negative totals. For example, 37000
        // gives 13000, which counts as night.
        long time = Math.floorMod(player.m_284548_().m_7654_().m_129783_().m_46468_(), 24000L);
        // Night runs from 13000 up to but not including 23000. It only counts when the player's
        // level is the one compared against Level.f_46428_.
        return player.m_9236_().m_46472_() == Level.f_46428_ && time >= 13000L && time < 23000L;
    }

    public static boolean toggle(ServerPlayer player) {
        // Calling toggle again while the effect is present ends the lease and reports success.
        if (player.m_21023_(ModEffects.MATRIARCH_NIGHT.get())) {
            stop(player);
            player.m_5661_(Component.m_237115_("message.renvetix.essence.ended"), true);
            return true;
        }
        // These checks run before the daily check. A player failing them gets the night_only
        // message even if today's use is already spent.
        if (!player.m_6084_() || player.m_5833_() || !isNight(player)) {
            player.m_5661_(Component.m_237115_("message.renvetix.essence.night_only"), true);
            return false;
        }
        CompoundTag saved = data(player);
        // Usable once per overworld day.
        long night = Math.floorDiv(player.m_284548_().m_7654_().m_129783_().m_46468_(), 24000L);
        // The day index is floorDiv by 24000, so time 50000 is day 2. A saved LastNight equal to
        // it blocks a second use that day.
        if (saved.m_128441_("LastNight") && saved.m_128454_("LastNight") == night) {
            player.m_5661_(Component.m_237115_("message.renvetix.essence.used"), true);
            return false;
        }
        // The day is recorded before the lease starts, so the use counts even if the lease is cut
        // short right after.
        saved.m_128356_("LastNight", night);
        Abilities abilities = player.m_150110_();
        // FlightLease marks the Previous* values as valid. stop restores them only while this flag
        // is set.
        saved.m_128379_("FlightLease", true);
        saved.m_128379_("PreviousMayfly", abilities.f_35936_);
        saved.m_128379_("PreviousFlying", abilities.f_35935_);
        saved.m_128350_("PreviousSpeed", abilities.m_35942_());
        player.m_21195_(ModEffects.BANSHEE_FRENZY.get());
        player.m_21195_(ModEffects.MATRIARCH_FRENZY.get());
        player.m_7292_(new MobEffectInstance(ModEffects.MATRIARCH_NIGHT.get(), -1, 0, false, false, true));
        abilities.f_35936_ = true;
        abilities.f_35935_ = true;
        abilities.m_35943_(FLYING_SPEED);
        player.f_19789_ = 0.0F;
        player.m_6885_();
        player.m_5661_(Component.m_237115_("message.renvetix.essence.started"), true);
        return true;
    }

    /**
     * When no lease is recorded, this only removes the effect and returns, so repeated calls from
     * logout, death and tick do no further work.
     */
    private static void stop(ServerPlayer player) {
        player.m_21195_(ModEffects.MATRIARCH_NIGHT.get());
        CompoundTag saved = data(player);
        if (!saved.m_128471_("FlightLease")) return;
        Abilities abilities = player.m_150110_();
        // The two ability flags are restored only when both checks are false. The speed is
        // restored in every case.
        if (!player.m_7500_() && !player.m_5833_()) {
            abilities.f_35936_ = saved.m_128471_("PreviousMayfly");
            // The second flag can come back true only if the first does. Saved true and true gives
            // true and true; saved false and true gives false and false.
            abilities.f_35935_ = abilities.f_35936_ && saved.m_128471_("PreviousFlying");
        }
        abilities.m_35943_(saved.m_128457_("PreviousSpeed"));
        saved.m_128473_("FlightLease");
        saved.m_128473_("PreviousMayfly");
        saved.m_128473_("PreviousFlying");
        saved.m_128473_("PreviousSpeed");
        player.m_6885_();
    }

    public static void tick(ServerPlayer player) {
        // Without the effect, a leftover lease is wound down once. Because stop deletes
        // FlightLease, later ticks skip this path.
        if (!player.m_21023_(ModEffects.MATRIARCH_NIGHT.get())) {
            if (data(player).m_128471_("FlightLease")) stop(player);
            return;
        }
        // Death, the second state check, daybreak or a missing lease each end the effect and the
        // lease together.
        if (!player.m_6084_() || player.m_5833_() || !isNight(player) || !data(player).m_128471_("FlightLease")) {
            stop(player);
            return;
        }
        Abilities abilities = player.m_150110_();
        // Values are rewritten and resent only when one differs. The exact float comparison
        // matches because the speed is always set from the same FLYING_SPEED constant.
        if (!abilities.f_35936_ || !abilities.f_35935_ || abilities.m_35942_() != FLYING_SPEED) {
            abilities.f_35936_ = true;
            abilities.f_35935_ = true;
            abilities.m_35943_(FLYING_SPEED);
            player.m_6885_();
        }
        if (abilities.f_35935_) player.f_19789_ = 0.0F;
    }

    @SubscribeEvent public static void playerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player instanceof ServerPlayer player) tick(player);
    }
    @SubscribeEvent public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) stop(player);
    }
    @SubscribeEvent public static void death(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) stop(player);
    }
    /**
     * LastNight is copied so a new player object keeps the daily limit. The lease keys are removed
     * so the clone starts with no lease.
     */
    @SubscribeEvent public static void clonePlayer(PlayerEvent.Clone event) {
        CompoundTag old = data(event.getOriginal());
        CompoundTag saved = data(event.getEntity());
        if (old.m_128441_("LastNight")) saved.m_128356_("LastNight", old.m_128454_("LastNight"));
        saved.m_128473_("FlightLease");
        saved.m_128473_("PreviousMayfly");
        saved.m_128473_("PreviousFlying");
        saved.m_128473_("PreviousSpeed");
    }
}

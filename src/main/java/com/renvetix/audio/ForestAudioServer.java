/*
 * Picks and times haunted-forest ambience separately for each player and sends every cue only to
 * that player as a FOREST Voice. Every 20th server tick, tick samples the player's active forest,
 * keeps a Schedule keyed by UUID, and when it is due chooses a category and a spot on a ring
 * around the player, then sets the next due time. Schedules are discarded when the player stops
 * qualifying, dies, logs out, or the server stops. A player killed by a hostile banshee is also
 * sent a VICTORY laugh.
 */
package com.renvetix.audio;

import com.renvetix.RenveTix;
import com.renvetix.entity.BansheeEntity;
import com.renvetix.forest.ForestRegion;
import com.renvetix.forest.ForestTuning;
import com.renvetix.forest.HauntedForestServer;
import com.renvetix.network.ModNetwork;
import com.renvetix.registry.ModEffects;
import com.renvetix.registry.ModSounds;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Server-authoritative scheduler; one player's cooldown never affects others. */
@Mod.EventBusSubscriber(modid = RenveTix.MOD_ID)
public final class ForestAudioServer {
    /**
     * Holds one entry per qualifying player. A missing entry means the next qualifying check
     * starts a fresh first delay.
     */
    private static final Map<UUID, Schedule> schedules = new HashMap<>();

    /**
     * identity binds the schedule to one forest sample. due is the level time of the next attempt.
     * previous is the last category played; -1 means none, so choose can return any category
     * first.
     */
    private static final class Schedule { long identity; long due; int previous = -1; }

    private ForestAudioServer() { }

    @SubscribeEvent
    public static void tick(TickEvent.ServerTickEvent event) {
        // Runs only in the END phase and only when m_129921_ is a multiple of 20, so due times are
        // checked once every 20 ticks.
        if (event.phase != TickEvent.Phase.END || event.getServer().m_129921_() % 20 != 0) return;
        for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
            ForestRegion.Sample forest = HauntedForestServer.activeForest(player);
            // Any failed condition drops the schedule, including the level-key check and a depth
            // below 48. Returning later therefore waits a new first delay instead of resuming the
            // old one.
            if (!player.m_6084_() || player.m_5833_() || player.m_284548_().m_46472_() != Level.f_46428_
                    || !forest.haunted() || forest.depth() < ForestAudioTuning.MIN_DEPTH) {
                schedules.remove(player.m_20148_()); continue;
            }
            long now = player.m_284548_().m_46467_();
            Schedule state = schedules.get(player.m_20148_());
            // Moving into a forest with a different identity also restarts the schedule. For
            // example, firstDelay gives 20 × (120 + 0..120), which is 2400 to 4800 ticks.
            if (state == null || state.identity != forest.identity()) {
                state = new Schedule(); state.identity = forest.identity();
                state.due = now + ForestAudioTuning.firstDelay(player.m_217043_());
                schedules.put(player.m_20148_(), state);
            }
            if (now < state.due) continue;
            // The cue is postponed 200 ticks without changing previous when the player is
            // transformed or a living non-human banshee is inside the player's box grown by 40.
            if (ModEffects.isTransformed(player) || !player.m_284548_().m_6443_(BansheeEntity.class,
                    player.m_20191_().m_82400_(40.0), banshee -> banshee.m_6084_() && !banshee.isHuman()).isEmpty()) {
                state.due = now + 200L; continue;
            }
            // deep becomes true at ForestTuning.FULL_DEPTH. Only then does choose draw from 100
            // values, which makes the drone (98 or 99) reachable.
            int choice = ForestAudioTuning.choose(player.m_217043_(),
                    forest.depth() >= ForestTuning.FULL_DEPTH, state.previous);
            // The random value is scaled to a full turn for the direction and across the span from
            // 12 to 24 for the distance. For example, 0.5 gives a distance of 12 + 0.5 × 12 = 18,
            // with the cue 1.2 above the player.
            double azimuth = player.m_217043_().m_188500_() * Math.PI * 2.0;
            double distance = ForestAudioTuning.DISTANCE_MIN
                    + player.m_217043_().m_188500_() * (ForestAudioTuning.DISTANCE_MAX - ForestAudioTuning.DISTANCE_MIN);
            Vec3 origin = player.m_20182_().m_82520_(
                    Math.cos(azimuth) * distance, 1.2D, Math.sin(azimuth) * distance);
            // Flooring before the 4-bit shift turns block coordinates into chunk coordinates and
            // rounds negatives down. For example, x = -0.5 floors to -1, which lies in chunk -1,
            // not 0.
            int cx = (int) Math.floor(origin.f_82479_) >> 4;
            int cz = (int) Math.floor(origin.f_82481_) >> 4;
            // A null result from the chunk lookup retries in 200 ticks rather than sending a cue
            // from that spot.
            if (player.m_284548_().m_7726_().m_7131_(cx, cz) == null) { state.due = now + 200L; continue; }
            playForest(player, choice, origin);
            // previous and the 6000 to 12000 tick gap are updated only after a cue has been sent.
            state.previous = choice;
            state.due = now + ForestAudioTuning.nextDelay(player.m_217043_());
        }
    }

    // 0 whisper, 2 singing, 4 crying, 5 drone
    private static SoundEvent sound(int choice) {
        return switch (choice) {
            case 0 -> ModSounds.FOREST_WHISPER.get();
            case 2 -> ModSounds.BANSHEE_SINGING.get();
            case 4 -> ModSounds.BANSHEE_CRY.get();
            case 5 -> ModSounds.FOREST_DRONE.get();
            default -> throw new IllegalArgumentException("Not a forest ambience category: " + choice);
        };
    }

    private static float volume(int choice) {
        return switch (choice) {
            case 0 -> 0.65F;
            case 2 -> 0.42F;
            case 4 -> 0.35F;
            default -> 0.32F;
        };
    }

    /**
     * Tags the cue with the player's current dimension so the client can drop it after a dimension
     * change. actorId is -1 because the client's forest path never reads it.
     */
    public static void playForest(ServerPlayer player, int choice, Vec3 origin) {
        ModNetwork.sendToPlayer(player, new BansheeAudioNetwork.Voice(
                player.m_284548_().m_46472_().m_135782_(), sound(choice).m_11660_(),
                BansheeAudioNetwork.Mode.FOREST, origin.f_82479_, origin.f_82480_, origin.f_82481_,
                volume(choice), -1));
    }

    /**
     * LOWEST priority lets other listeners act on the death first. The laugh goes only when the
     * killer is a hostile banshee whose m_20067_ is false. It carries the banshee's id and a zero
     * position, and every player death clears that player's schedule.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void death(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer victim
                && event.getSource().m_7639_() instanceof BansheeEntity banshee
                && banshee.isHostile() && !banshee.m_20067_()) {
            ModNetwork.sendToPlayer(victim, new BansheeAudioNetwork.Voice(
                    victim.m_284548_().m_46472_().m_135782_(), ModSounds.BANSHEE_LAUGH.get().m_11660_(),
                    BansheeAudioNetwork.Mode.VICTORY, 0.0, 0.0, 0.0, 0.85F, banshee.m_19879_()));
        }
        if (event.getEntity() instanceof ServerPlayer player) schedules.remove(player.m_20148_());
    }

    /**
     * Logout and server stop remove entries so that the map holds no schedules for absent players.
     */
    @SubscribeEvent public static void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        schedules.remove(event.getEntity().m_20148_());
    }
    @SubscribeEvent public static void stop(ServerStoppingEvent event) { schedules.clear(); }
}

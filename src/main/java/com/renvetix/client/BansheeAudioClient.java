/*
 * Plays the Voice packets the server sends and keeps at most one forest ambience, one song and one
 * victory laugh at a time. setup installs receive as the network hook. receive drops packets for
 * another dimension or an unknown sound, applies per-mode priority and starts a VoiceSound. tick
 * stops ambience when a banshee encounter begins and frees slots whose sounds have ended, while
 * each VoiceSound checks every tick whether it should keep playing and follows its singer.
 */
package com.renvetix.client;

import com.renvetix.RenveTix;
import com.renvetix.audio.BansheeAudioNetwork;
import com.renvetix.entity.BansheeEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/** Receives server-routed voices and permits one explicit victory exception. */
@Mod.EventBusSubscriber(modid = RenveTix.MOD_ID, value = Dist.CLIENT)
public final class BansheeAudioClient {
    /**
     * Each slot holds the instance currently playing for its mode. Null or a finished instance
     * means the slot is free.
     */
    private static VoiceSound ambient;
    private static VoiceSound song;
    private static VoiceSound victory;
    private static int ticks;

    private BansheeAudioClient() {
    }

    /**
     * Until this runs, received voices reach the default no-op receiver and are lost.
     */
    public static void setup(final FMLClientSetupEvent event) {
        BansheeAudioNetwork.clientReceiver = BansheeAudioClient::receive;
    }

    public static void receive(BansheeAudioNetwork.Voice packet) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null
                || !mc.f_91073_.m_46472_().m_135782_().equals(packet.dimension())
                || !BuiltInRegistries.f_256894_.m_7804_(packet.sound())) return;
        VoiceSound sound = new VoiceSound(packet, mc.f_91073_, mc.f_91074_);
        switch (packet.mode()) {
            case FOREST -> {
                // Ambience has the lowest priority. It is refused outside a haunted area, below
                // intensity 0.15, or while any slot is playing, another ambience included.
                if (!HauntedForestClient.isHauntedArea() || HauntedForestClient.intensity() < 0.15F
                        || active(song) || active(victory) || active(ambient)) return;
                ambient = sound;
            }
            case SINGING -> {
                // Singing needs the actor id to resolve on this client to a human banshee that is
                // not crypt-seated. It displaces ambience but never interrupts a song or a victory
                // already playing.
                if (!(mc.f_91073_.m_6815_(packet.actorId()) instanceof BansheeEntity banshee)
                        || !banshee.isHuman() || banshee.isCryptSeated()
                        || active(song) || active(victory)) return;
                stop(ambient); ambient = null; song = sound;
            }
            case VICTORY -> {
                // Victory is accepted unconditionally and stops all three slots, including an
                // earlier victory, before taking its own.
                stop(ambient); stop(song); stop(victory); song = null; ambient = null; victory = sound;
            }
        }
        // Only reached when the switch did not return early.
        mc.m_91106_().m_120367_(sound);
    }

    private static boolean active(VoiceSound sound) {
        // Treats null as not playing, so callers can pass an empty slot.
        return sound != null && Minecraft.m_91087_().m_91106_().m_120403_(sound);
    }

    private static void stop(VoiceSound sound) {
        if (sound != null) Minecraft.m_91087_().m_91106_().m_120399_(sound);
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            // With no level or player, every slot is stopped and cleared, so nothing carries over
            // into the next world.
            stop(ambient); stop(song); stop(victory); victory = song = ambient = null; return;
        }
        // Once every 20 ticks while ambience plays, the ambience is cut if a potion encounter is
        // active or a living non-human banshee is within range. 1_600 is 40 squared, matching the
        // server's 40-block check.
        if (++ticks % 20 == 0 && active(ambient)) {
            boolean encounter = BansheePotionClient.isActive();
            if (!encounter) {
                for (var entity : mc.f_91073_.m_104735_())
                    if (entity instanceof BansheeEntity banshee && !banshee.isHuman() && banshee.m_6084_()
                            && banshee.m_20280_(mc.f_91074_) < 1_600.0) { encounter = true; break; }
            }
            if (encounter) { stop(ambient); ambient = null; }
        }
        // Releases finished instances so that later packets can fill the slot.
        if (!active(ambient)) ambient = null;
        if (!active(song)) song = null;
        if (!active(victory)) victory = null;
    }

    /**
     * Bound to the level and player present when it was created; it stops itself as soon as either
     * changes.
     */
    private static final class VoiceSound extends AbstractTickableSoundInstance {
        private final BansheeAudioNetwork.Voice packet;
        private final ClientLevel world;
        private final LocalPlayer owner;
        private int fade;

        private VoiceSound(BansheeAudioNetwork.Voice packet, ClientLevel world,
                           LocalPlayer owner) {
            super(BuiltInRegistries.f_256894_.m_7745_(packet.sound()), sourceOf(packet.mode()),
                    RandomSource.m_216327_());
            this.packet = packet; this.world = world; this.owner = owner;
            // A non-finite volume becomes 0 and any other value is clamped into 0..1, so 1.7 plays
            // at 1.0.
            this.f_119573_ = Float.isFinite(packet.volume()) ? Mth.m_14036_(packet.volume(), 0.0F, 1.0F) : 0.0F;
            this.f_119574_ = 1.0F; this.f_119578_ = false;
            this.f_119575_ = packet.x(); this.f_119576_ = packet.y(); this.f_119577_ = packet.z();
            // Victory sets f_119582_ and uses no attenuation, so the zero position the server
            // sends does not dim it. The other modes use the packet position with linear falloff.
            this.f_119582_ = packet.mode() == BansheeAudioNetwork.Mode.VICTORY;
            this.f_119580_ = f_119582_ ? SoundInstance.Attenuation.NONE : SoundInstance.Attenuation.LINEAR;
        }

        private static SoundSource sourceOf(BansheeAudioNetwork.Mode mode) {
            return switch (mode) { case FOREST -> SoundSource.AMBIENT; case SINGING -> SoundSource.NEUTRAL;
                    case VICTORY -> SoundSource.HOSTILE; };
        }

        @Override
        public void m_7788_() {
            Minecraft mc = Minecraft.m_91087_();
            // This check comes before the victory early return, so even the laugh ends on a world
            // or player change.
            if (mc.f_91073_ != world || mc.f_91074_ != owner) { m_119609_(); return; }
            if (packet.mode() == BansheeAudioNetwork.Mode.VICTORY) return;
            if (!owner.m_6084_()) { m_119609_(); return; }
            // Ambience fades instead of cutting. The volume is multiplied by 0.65 on each tick
            // outside a haunted area or while owner.m_5833_ holds, and the sound stops on the 8th
            // such tick, when the volume is about 0.65^8 ≈ 3% of its start.
            if (packet.mode() == BansheeAudioNetwork.Mode.FOREST) {
                if (!HauntedForestClient.isHauntedArea() || owner.m_5833_()) {
                    f_119573_ *= 0.65F;
                    if (++fade >= 8) m_119609_();
                }
                return;
            }
            // A song stops once its singer vanishes or stops qualifying. Otherwise the sound's
            // position follows the banshee every tick.
            if (!(world.m_6815_(packet.actorId()) instanceof BansheeEntity banshee)
                    || !banshee.m_6084_() || !banshee.isHuman() || banshee.isCryptSeated()) {
                m_119609_(); return;
            }
            f_119575_ = banshee.m_20185_(); f_119576_ = banshee.m_20188_(); f_119577_ = banshee.m_20189_();
        }
    }
}

/*
 * Client-side fog and mist control that keeps server-sent forest state for one level and player
 * pair. The receiver installed at setup stores the haunted flag and a clamped depth from each
 * packet, resetting whenever the current level or player object changes. The end-of-tick handler
 * feeds the shared atmosphere with that flag until 60 ticks pass without a packet, and every fifth
 * tick it may try to place one mist particle near the player. The fog and fog-colour handlers read
 * the atmosphere's interpolated value and blend distances and colour by it.
 */
package com.renvetix.client;

import com.renvetix.forest.ForestAtmosphere;
import com.renvetix.forest.ForestNetwork;
import com.renvetix.forest.ForestParticles;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.ParticleStatus;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FogType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Client-side haunted forest atmosphere: terrain fog, fog colour and ground mist, driven
 * by the state the server sends for the player's dimension.
 */
@Mod.EventBusSubscriber(modid = "renvetix", value = Dist.CLIENT)
public final class HauntedForestClient {
    /**
     * Shared fade state: tick advances it, while intensity() and the fog handlers read it, so all
     * effects follow one value.
     */
    private static final ForestAtmosphere atmosphere = new ForestAtmosphere();
    /**
     * The level and player the stored state belongs to; a change to either resets all sync data,
     * so state from an earlier world is not kept.
     */
    private static ClientLevel world;
    private static LocalPlayer owner;
    private static boolean haunted;
    private static float depth;
    /**
     * Ticks since the last packet; starting at 100, above the 60-tick limit, keeps the area not
     * haunted until a first packet sets it to 0.
     */
    private static int staleTicks = 100;
    private static int ticks;
    private static int emittedMist;
    /**
     * Scratch position reused by every block sample in spawnMist instead of allocating one per
     * step.
     */
    private static final BlockPos.MutableBlockPos samplePos = new BlockPos.MutableBlockPos();

    private HauntedForestClient() {
    }

    public static float intensity() {
        return atmosphere.intensity();
    }

    public static boolean isHauntedArea() {
        // State counts only while a packet is at most 60 ticks old and the current level and
        // player are the same objects that received it.
        return haunted && staleTicks <= 60
            && world == Minecraft.m_91087_().f_91073_
            && owner == Minecraft.m_91087_().f_91074_
            && owner != null
            && owner.m_6084_();
    }

    /** Number of mist particles emitted so far; wraps back to 1 on overflow. */
    public static int emittedMist() {
        return emittedMist;
    }

    public static void setup(final FMLClientSetupEvent event) {
        ForestNetwork.clientReceiver = HauntedForestClient::receive;
    }

    public static void providers(final RegisterParticleProvidersEvent event) {
        // The particle's fourth argument is the xa slot, which spawnMist fills with intensity() at
        // spawn time.
        event.registerSpriteSet(ForestParticles.MIST.get(), sprites ->
            (options, level, x, y, z, xa, ya, za) -> new GroundMistParticle(level, x, y, z, (float) xa, sprites));
    }

    /// ---- Sync ----

    private static void reset() {
        atmosphere.reset();
        haunted = false;
        depth = 0;
        staleTicks = 100;
    }

    public static void receive(final ForestNetwork.State state) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Packets for a dimension other than the current level's are dropped without touching
        // stored state.
        if (minecraft.f_91073_ == null || !minecraft.f_91073_.m_46472_().m_135782_().equals(state.dimension())) {
            return;
        }
        // Resetting before adopting the new level and player keeps the old atmosphere fade from
        // carrying over.
        if (world != minecraft.f_91073_ || owner != minecraft.f_91074_) {
            reset();
            world = minecraft.f_91073_;
            owner = minecraft.f_91074_;
        }
        haunted = state.haunted();
        // NaN or infinite depth becomes 0; otherwise it is clamped into 0..320, so 400 gives 320
        // and -5 gives 0.
        depth = Float.isFinite(state.depth()) ? Mth.m_14036_(state.depth(), 0f, 320f) : 0f;
        staleTicks = 0;
        if (state.diagnostic() && minecraft.f_91074_ != null) {
            minecraft.f_91074_.m_213846_(Component.m_237113_(
                "[Forest dev/client] intensity=" + String.format(Locale.ROOT, "%.3f", intensity()) + " depth≈" + depth));
        }
    }

    /// ---- Ticking ----

    @SubscribeEvent
    public static void tick(final TickEvent.ClientTickEvent event) {
        // Handling only the END phase runs the logic once per client tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        if (world != minecraft.f_91073_ || owner != minecraft.f_91074_) {
            reset();
            world = minecraft.f_91073_;
            owner = minecraft.f_91074_;
        }
        // Without a level or player, with a player failing m_6084_, or outside Level.f_46428_,
        // state is cleared every tick, so coming back starts with no fog.
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null || !minecraft.f_91074_.m_6084_()
            || minecraft.f_91073_.m_46472_() != Level.f_46428_) {
            reset();
            return;
        }
        // Because of short-circuiting, staleTicks only counts up while haunted; after a packet,
        // the next 60 ticks pass true and the 61st passes false, letting the atmosphere fade.
        atmosphere.tick(haunted && ++staleTicks <= 60, depth);
        if (++ticks % 5 == 0 && intensity() > 0.04f && !minecraft.f_91074_.m_5842_()) {
            spawnMist(minecraft);
        }
    }

    private static void spawnMist(final Minecraft minecraft) {
        // MINIMAL particles skip mist entirely, and DECREASED drops about half the attempts on a
        // coin flip.
        if (minecraft.f_91066_.m_231929_().m_231551_() == ParticleStatus.MINIMAL) {
            return;
        }
        RandomSource random = minecraft.f_91073_.f_46441_;
        if (minecraft.f_91066_.m_231929_().m_231551_() == ParticleStatus.DECREASED && random.m_188499_()) {
            return;
        }
        // Sparse, patchy coverage rather than a uniform ground layer, scaled by intensity.
        if (random.m_188501_() > intensity()) {
            return;
        }
        // The random term minus 22 spreads candidates around the player's column; x >> 4 and z >>
        // 4 then pick that column's chunk.
        int x = minecraft.f_91074_.m_146903_() + random.m_188503_(45) - 22;
        int z = minecraft.f_91074_.m_146907_() + random.m_188503_(45) - 22;
        LevelChunk chunk = minecraft.f_91073_.m_7726_().m_7587_(x >> 4, z >> 4, ChunkStatus.f_62326_, false);
        // With no chunk returned the attempt is skipped instead of forcing a load.
        if (chunk == null) {
            return;
        }
        // x & 15 and z & 15 give the local column even for negative coordinates, e.g. x = -1 gives
        // chunk -1 and local 15.
        int surface = chunk.m_5885_(Heightmap.Types.MOTION_BLOCKING, x & 15, z & 15);
        int y = surface;
        // Walks down at most 48 blocks from the heightmap top; blocks tagged BlockTags.f_13035_ or
        // passing the shape check are stepped over, and the first other block is taken as the
        // ground.
        for (; y > surface - 48; y--) {
            samplePos.m_122178_(x, y, z);
            BlockState state = chunk.m_8055_(samplePos);
            // Never lay fog across fluids.
            if (!state.m_60819_().m_76178_() || state.m_204336_(BlockTags.f_13106_)) {
                return;
            }
            if (!state.m_204336_(BlockTags.f_13035_) && !state.m_60812_(minecraft.f_91073_, samplePos).m_83281_()) {
                break;
            }
        }
        // A scan that ran out finds no ground; the spot above the ground must also lie within 5
        // blocks of the player's height, so ground at 70 with the player at 77 is rejected.
        if (y <= surface - 48 || Math.abs((y + 1) - minecraft.f_91074_.m_20186_()) > 5) {
            return;
        }
        // Moves to the block above the ground, which must itself pass the shape check so mist
        // never starts inside a solid block.
        samplePos.m_122178_(x, ++y, z);
        if (!chunk.m_8055_(samplePos).m_60812_(minecraft.f_91073_, samplePos).m_83281_()) {
            return;
        }
        if (minecraft.f_91061_.m_107370_(ForestParticles.MIST.get(),
            x + 0.5, y + 0.45, z + 0.5, intensity(), 0, 0) != null) {
            // Only particles the engine actually created are counted, and the counter restarts at
            // 1 instead of going negative.
            emittedMist = emittedMist == Integer.MAX_VALUE ? 1 : emittedMist + 1;
        }
    }

    /// ---- Fog ----
    //
    // Shortens visibility and tints the fog grey-green; skipped while the camera is in a
    // fluid or the player is blinded or in darkness.

    private static float visible(final float partial, final ViewportEvent event) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null
            || world != minecraft.f_91073_ || owner != minecraft.f_91074_
            || minecraft.f_91073_.m_46472_() != Level.f_46428_
            || !minecraft.f_91074_.m_6084_()
            || event.getCamera().m_167685_() != FogType.NONE
            || minecraft.f_91074_.m_21023_(MobEffects.f_19610_)
            || minecraft.f_91074_.m_21023_(MobEffects.f_216964_)) {
            return 0;
        }
        return atmosphere.interpolated(partial);
    }

    @SubscribeEvent
    public static void fog(final ViewportEvent.RenderFog event) {
        // Only terrain fog seen from a camera outside fluids is changed.
        if (event.getMode() != FogRenderer.FogMode.FOG_TERRAIN || event.getType() != FogType.NONE) {
            return;
        }
        float value = visible((float) event.getPartialTick(), event);
        if (value <= 0.001f) {
            return;
        }
        // The targets cap far at 48 and near at 8 but never raise them: a far plane of 192 targets
        // 48, while one of 32 stays 32.
        float targetFar = Math.min(event.getFarPlaneDistance(), 48f);
        float targetNear = Math.min(event.getNearPlaneDistance(), 8f);
        event.setFarPlaneDistance(Mth.m_14179_(value, event.getFarPlaneDistance(), targetFar));
        event.setNearPlaneDistance(Mth.m_14179_(value, event.getNearPlaneDistance(), targetNear));
        // Forge applies changed plane distances only when RenderFog is canceled.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void color(final ViewportEvent.ComputeFogColor event) {
        // Colour is pulled at most 55 percent of the fog strength, keeping some of the original
        // tint.
        float value = visible((float) event.getPartialTick(), event) * 0.55f;
        if (value <= 0.001f) {
            return;
        }
        // Blend toward a grey-green derived from the current fog brightness.
        float luma = Mth.m_14036_((event.getRed() + event.getGreen() + event.getBlue()) / 3f, 0.06f, 0.80f);
        event.setRed(Mth.m_14179_(value, event.getRed(), luma * 0.91f));
        event.setGreen(Mth.m_14179_(value, event.getGreen(), luma * 0.95f));
        event.setBlue(Mth.m_14179_(value, event.getBlue(), luma));
    }

    /**
     * FMLClientSetupEvent and RegisterParticleProvidersEvent fire on the mod bus, so this nested
     * subscriber forwards them to the outer class, which listens on the default bus.
     */
    @Mod.EventBusSubscriber(modid = "renvetix", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Registration {
        @SubscribeEvent
        public static void setup(final FMLClientSetupEvent event) {
            HauntedForestClient.setup(event);
        }

        @SubscribeEvent
        public static void providers(final RegisterParticleProvidersEvent event) {
            HauntedForestClient.providers(event);
        }
    }
}

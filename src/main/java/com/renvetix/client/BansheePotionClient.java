/*
 * Handles the client side for players under the banshee transformation. It forces a third-person
 * camera and later restores the earlier one, draws each such player as a banshee avatar in place
 * of the player model, keeps a cry sound attached to each of them, and paints a black border over
 * the screen for the local player. Three static fields hold the state: avatars keyed by player
 * UUID, voice lists keyed by player object, and the camera type saved before the switch.
 * updateCamera runs at both ends of each client tick and at the start of each frame. The
 * end-of-tick handler prunes both maps before starting new sounds.
 */
package com.renvetix.client;

import com.renvetix.entity.BansheeEntity;
import com.renvetix.registry.ModEffects;
import com.renvetix.registry.ModSounds;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "renvetix", value = Dist.CLIENT)
public final class BansheePotionClient {
    /**
     * Entries are reused from frame to frame and dropped in afterTick when the player no longer
     * resolves in the level, fails m_6084_, is no longer transformed, or no longer passes
     * represents, or when the avatar is in another level.
     */
    private static final Map<UUID, PlayerBansheeAvatar> AVATARS = new HashMap<>();
    /**
     * A player already present here gets no new sound, so each transformed player has one cry at a
     * time until pruning removes the entry.
     */
    private static final Map<AbstractClientPlayer, List<BansheeVoiceSound>> VOICES = new HashMap<>();
    /**
     * Non-null exactly while the forced camera is in effect.
     */
    private static CameraType previousCamera;

    private BansheePotionClient() {}

    public static boolean isActive() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        return player != null && player.m_6084_() && ModEffects.isTransformed(player);
    }

    private static void updateCamera() {
        Minecraft minecraft = Minecraft.m_91087_();
        if (isActive()) {
            // The camera is saved only when nothing is saved yet; otherwise a second call would
            // store THIRD_PERSON_BACK itself and restore that later.
            if (previousCamera == null) previousCamera = minecraft.f_91066_.m_92176_();
            // Set again on every call while active, so a player who switches view mid-transform is
            // put back at the next tick or frame.
            minecraft.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
        } else if (previousCamera != null) {
            minecraft.f_91066_.m_92157_(previousCamera);
            previousCamera = null;
        }
    }

    @SubscribeEvent
    public static void beforeTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.START) return;
        updateCamera();
        // Drain queued clicks of this key binding while transformed
        if (isActive()) while (Minecraft.m_91087_().f_91066_.f_92103_.m_90859_()) {}
    }

    @SubscribeEvent
    public static void beforeFrame(TickEvent.RenderTickEvent event) {
        if (event.phase == TickEvent.Phase.START) updateCamera();
    }

    @SubscribeEvent
    public static void afterTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        updateCamera();
        Minecraft minecraft = Minecraft.m_91087_();
        // A player who has left the current level, has m_213877_ set, fails m_6084_ or is no
        // longer transformed has each of its sounds passed to m_120399_ before its entry is
        // removed.
        VOICES.entrySet().removeIf(entry -> {
            AbstractClientPlayer player = entry.getKey();
            boolean gone = player.m_9236_() != minecraft.f_91073_ || player.m_213877_() || !player.m_6084_() || !ModEffects.isTransformed(player);
            if (gone) entry.getValue().forEach(minecraft.m_91106_()::m_120399_);
            return gone;
        });
        AVATARS.entrySet().removeIf(entry -> {
            // With no level loaded, every avatar is discarded.
            if (minecraft.f_91073_ == null) return true;
            // The UUID must still resolve through m_46003_ to a client player, or the avatar is
            // dropped.
            if (!(minecraft.f_91073_.m_46003_(entry.getKey()) instanceof AbstractClientPlayer player)) return true;
            return !player.m_6084_() || !ModEffects.isTransformed(player)
                    || entry.getValue().m_9236_() != minecraft.f_91073_ || !entry.getValue().represents(player);
        });
        // The pruning above runs even with no level; only starting sounds needs one.
        if (minecraft.f_91073_ == null) return;
        for (AbstractClientPlayer player : minecraft.f_91073_.m_6907_()) {
            if (!player.m_6084_() || !ModEffects.isTransformed(player) || VOICES.containsKey(player)) continue;
            // Volume 0.65, pitch 1.0 and delay 12 are passed to a sound that repeats and follows
            // the player.
            List<BansheeVoiceSound> sounds = List.of(new BansheeVoiceSound(player, ModSounds.BANSHEE_CRY.get(), 0.65F, 1.0F, 12));
            VOICES.put(player, sounds);
            sounds.forEach(minecraft.m_91106_()::m_120367_);
        }
    }

    @SubscribeEvent
    public static void renderPlayer(RenderPlayerEvent.Pre event) {
        if (!(event.getEntity() instanceof AbstractClientPlayer player) || !player.m_6084_()
                || !ModEffects.isTransformed(player)) return;
        // Cancelling the Pre event keeps the normal player model from being drawn, so only the
        // avatar below appears.
        event.setCanceled(true);
        // compute keeps the stored avatar only if it still represents this player and otherwise
        // builds a new one in the same slot.
        PlayerBansheeAvatar avatar = AVATARS.compute(player.m_20148_(), (id, existing) ->
                existing != null && existing.represents(player) ? existing : new PlayerBansheeAvatar(player));
        avatar.copyPose();
        EntityRenderer<? super BansheeEntity> renderer = Minecraft.m_91087_().m_91290_().m_114382_(avatar);
        PoseStack poseStack = event.getPoseStack();
        poseStack.m_85836_();
        renderer.m_7392_(avatar, player.m_146908_(), event.getPartialTick(), poseStack,
                event.getMultiBufferSource(), event.getPackedLight());
        poseStack.m_85849_();
    }

    public static void renderBorder(GuiGraphics graphics) {
        if (!isActive()) return;
        int width = graphics.m_280182_();
        int height = graphics.m_280206_();
        // The border is 16% of the shorter screen side deep, and at least 1 ring; a 480×270 screen
        // gets 43 rings.
        int depth = Math.max(1, (int) (Math.min(width, height) * 0.16F));
        for (int i = 0; i < depth; i++) {
            // (1 - i/depth) / 0.75 is above 1 for the outer quarter of rings, which the bounds 0
            // and 1 then hold fully opaque. With depth 43, ring 21 gets about 0.68, or alpha 174.
            float alpha = Mth.m_14036_((1.0F - (float) i / depth) / 0.75F, 0.0F, 1.0F);
            // Only alpha is set and red, green and blue stay zero, so the rings are black of
            // varying opacity.
            int color = ((int) (255.0F * alpha)) << 24;
            // Each ring is four one-pixel strips: the top and bottom span the full width, while
            // the left and right fit between them, so no corner pixel is drawn twice.
            graphics.m_280509_(i, i, width - i, i + 1, color);
            graphics.m_280509_(i, height - i - 1, width - i, height - i, color);
            graphics.m_280509_(i, i + 1, i + 1, height - i - 1, color);
            graphics.m_280509_(width - i - 1, i + 1, width - i, height - i - 1, color);
        }
    }
}

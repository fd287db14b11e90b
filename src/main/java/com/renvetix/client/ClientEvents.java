/*
 * Registers client-only hooks on the mod event bus. These are the BansheeRenderer for the BANSHEE
 * entity type, the audio setup handed to BansheeAudioClient at client setup, and a GUI overlay
 * above the vanilla portal layer that draws BansheePotionClient's border. The overlay lambda
 * ignores its width, height and partial tick, because renderBorder reads the size from the
 * graphics object and checks isActive itself.
 */
package com.renvetix.client;

import com.renvetix.registry.ModEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "renvetix", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ClientEvents {
    private ClientEvents() {}

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.BANSHEE.get(), BansheeRenderer::new);
    }

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        BansheeAudioClient.setup(event);
    }

    @SubscribeEvent
    public static void overlays(RegisterGuiOverlaysEvent event) {
        event.registerAbove(VanillaGuiOverlay.PORTAL.id(), "banshee_frenzy_border",
                (gui, graphics, partialTick, width, height) -> BansheePotionClient.renderBorder(graphics));
    }
}

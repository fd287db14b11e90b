/*
 * Gives each loaded banshee that BansheeVoiceSound.isCrying reports a cry sound at volume 0.80.
 * The sound stops once the banshee leaves the client's level, is removed, dies, or stops crying.
 * Voices are keyed by entity, so a banshee is tracked with at most one cry.
 */
package com.renvetix.client;

import com.renvetix.RenveTix;
import com.renvetix.entity.BansheeEntity;
import com.renvetix.registry.ModSounds;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = RenveTix.MOD_ID, value = Dist.CLIENT)
public final class BansheeCryClient {
    private static final Map<BansheeEntity, BansheeVoiceSound> VOICES = new HashMap<>();

    private BansheeCryClient() {
    }

    @SubscribeEvent
    public static void tick(final TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Stale entries are stopped and removed before the scan. When the client level is null, no
        // banshee's level matches it, so every entry is cleared.
        VOICES.entrySet().removeIf(entry -> {
            BansheeEntity banshee = entry.getKey();
            boolean done = banshee.m_9236_() != mc.f_91073_
                    || banshee.m_213877_()
                    || !banshee.m_6084_()
                    || !BansheeVoiceSound.isCrying(banshee);
            if (done) mc.m_91106_().m_120399_(entry.getValue());
            return done;
        });
        if (mc.f_91073_ == null) return;
        for (Entity entity : mc.f_91073_.m_104735_()) {
            // The containsKey check keeps a banshee that is already tracked from being given a
            // second voice on later ticks.
            if (entity instanceof BansheeEntity banshee && banshee.m_6084_()
                    && BansheeVoiceSound.isCrying(banshee) && !VOICES.containsKey(banshee)) {
                BansheeVoiceSound voice = new BansheeVoiceSound(
                        banshee, ModSounds.BANSHEE_CRY.get(), 0.80F, 1.0F, 12);
                VOICES.put(banshee, voice);
                mc.m_91106_().m_120367_(voice);
            }
        }
    }
}

/*
 * Keeps clients in step with the mod's transformation effects on server players. At the end of
 * each player tick it compares the effects present now with a per-player bitmask from the previous
 * tick. It sends an update packet when an effect appears, and again once a second while it lasts.
 * It sends a remove packet when an effect goes away. When one player starts tracking another, each
 * active transformation effect is sent straight to the observer. The mask map loses a player's
 * entry on logout and is emptied when the server stops.
 */
package com.renvetix.effect;

import com.renvetix.registry.ModEffects;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.protocol.game.ClientboundRemoveMobEffectPacket;
import net.minecraft.network.protocol.game.ClientboundUpdateMobEffectPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Sends transformation effect updates to the player and to everyone tracking that player. */
@Mod.EventBusSubscriber(modid = "renvetix")
public final class BansheeFrenzySync {
    // Bit i is set when transformation effect i was active on the previous tick.
    private static final Map<UUID, Integer> ACTIVE = new HashMap<>();
    private BansheeFrenzySync() {}

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END
                || !(event.player instanceof ServerPlayer player)) return;
        // A missing entry reads as 0, so every effect present on the first tick counts as newly
        // applied and gets an update.
        int previous = ACTIVE.getOrDefault(player.m_20148_(), 0);
        int current = 0;
        List<MobEffect> effects = ModEffects.transformationEffects();
        for (int index = 0; index < effects.size(); index++) {
            MobEffect effect = effects.get(index);
            MobEffectInstance instance = player.m_21124_(effect);
            // A dead player counts as inactive even while the instance is still attached. So the
            // bit clears and a remove packet goes out.
            if (player.m_6084_() && instance != null) {
                // Bit positions follow list order. The list must keep the same order between
                // ticks, and an int mask holds only 32 positions.
                current |= 1 << index;
                // An update is sent on the first active tick, then whenever the player's tick
                // count is a multiple of 20, such as 20, 40 and 60.
                if ((previous & (1 << index)) == 0 || player.f_19797_ % 20 == 0) {
                    player.m_284548_().m_7726_().m_8445_(player, new ClientboundUpdateMobEffectPacket(player.m_19879_(), instance));
                }
            } else if ((previous & (1 << index)) != 0) {
                // A remove packet is sent only on the tick a bit goes from set to clear, not on
                // every inactive tick.
                player.m_284548_().m_7726_().m_8445_(player, new ClientboundRemoveMobEffectPacket(player.m_19879_(), effect));
            }
        }
        // Players with no active effects are dropped from the map. A later tick rebuilds their
        // entry from 0.
        if (current == 0) ACTIVE.remove(player.m_20148_()); else ACTIVE.put(player.m_20148_(), current);
    }

    @SubscribeEvent
    public static void startTracking(PlayerEvent.StartTracking event) {
        // Only one player tracking another player matters here; every other pairing returns at
        // once.
        if (!(event.getEntity() instanceof ServerPlayer observer)
                || !(event.getTarget() instanceof ServerPlayer target)) return;
        for (MobEffect effectType : ModEffects.transformationEffects()) {
            MobEffectInstance effect = target.m_21124_(effectType);
            if (effect != null && target.m_6084_()) {
                observer.f_8906_.m_9829_(new ClientboundUpdateMobEffectPacket(target.m_19879_(), effect));
            }
        }
    }

    /**
     * Dropping the mask means a returning player starts from 0 and gets fresh update packets for
     * any effect still present.
     */
    @SubscribeEvent public static void logout(PlayerEvent.PlayerLoggedOutEvent event) { ACTIVE.remove(event.getEntity().m_20148_()); }
    @SubscribeEvent public static void stop(ServerStoppedEvent event) { ACTIVE.clear(); }
}

// Stand-in for Minecraft's ClientboundRemoveMobEffectPacket: removes an effect from the client copy.
package net.minecraft.network.protocol.game;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;

public record ClientboundRemoveMobEffectPacket(int entityId, MobEffect effect) implements Packet<Object> {
    @Override public void applyOnClient(Minecraft client) {
        if (client.f_91073_ != null && client.f_91073_.m_6815_(entityId) instanceof LivingEntity entity) {
            entity.removeEffectNoUpdate(effect);
        }
    }
}

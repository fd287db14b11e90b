// Stand-in for Minecraft's ClientboundUpdateMobEffectPacket: sets an effect on the client copy.
package net.minecraft.network.protocol.game;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public record ClientboundUpdateMobEffectPacket(int entityId, MobEffectInstance effect) implements Packet<Object> {
    public ClientboundUpdateMobEffectPacket(int entityId, MobEffectInstance effect) {
        this.entityId = entityId;
        this.effect = new MobEffectInstance(effect);
    }

    @Override public void applyOnClient(Minecraft client) {
        if (client.f_91073_ != null && client.f_91073_.m_6815_(entityId) instanceof LivingEntity entity) {
            entity.forceAddEffect(new MobEffectInstance(effect));
        }
    }
}

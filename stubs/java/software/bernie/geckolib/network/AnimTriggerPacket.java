// Stand-in for GeckoLib's entity animation trigger packet.
package software.bernie.geckolib.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import software.bernie.geckolib.animatable.GeoEntity;

public record AnimTriggerPacket(int entityId, String controller, String animation) implements Packet<Object> {
    @Override public void applyOnClient(Minecraft client) {
        if (client.f_91073_ != null && client.f_91073_.m_6815_(entityId) instanceof GeoEntity entity) entity.triggerAnim(controller, animation);
    }
}

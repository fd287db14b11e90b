// Stand-in for GeckoLib's GeoEntity: an entity with animation controllers; a trigger on the server reaches the tracking clients.
package software.bernie.geckolib.animatable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.network.AnimTriggerPacket;

public interface GeoEntity {
    void registerControllers(AnimatableManager.ControllerRegistrar controllers);
    AnimatableInstanceCache getAnimatableInstanceCache();

    default void triggerAnim(String controller, String animation) {
        Entity entity = (Entity) this;
        if (entity.m_9236_() instanceof ServerLevel level) {
            AnimTriggerPacket packet = new AnimTriggerPacket(entity.m_19879_(), controller, animation);
            // Only tracking players are sent to here; GeckoLib also sends to the entity itself.
            level.getTrackingPlayers(entity).forEach(player -> player.f_8906_.m_9829_(packet));
        } else {
            getAnimatableInstanceCache().getManagerForId(entity.m_19879_()).tryTriggerAnimation(controller, animation, entity.f_19797_);
        }
    }
}

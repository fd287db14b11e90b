// Stand-in for GeckoLib's GeoModel: names the model, texture and animation files, and exposes the bones of the model being rendered.
package software.bernie.geckolib.model;

import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animation.AnimationState;

public abstract class GeoModel<T> {
    private Map<String, GeoBone> bones = Map.of();

    public abstract ResourceLocation getModelResource(T animatable);
    public abstract ResourceLocation getTextureResource(T animatable);
    public abstract ResourceLocation getAnimationResource(T animatable);

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> state) {}

    public Optional<GeoBone> getBone(String name) { return Optional.ofNullable(bones.get(name)); }

    /** Makes these the bones of the model being rendered, reset to their rest pose. */
    public void useBones(Map<String, GeoBone> bones) {
        bones.values().forEach(GeoBone::reset);
        this.bones = bones;
    }
}

// Stand-in for GeckoLib's GeoEntityRenderer: each render loads the entity's model (bones) and animation file (names),
// checks its texture exists, runs its controllers and the model's custom animations, and draws nothing.
package software.bernie.geckolib.renderer;

import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.Resources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public class GeoEntityRenderer<T extends Entity & GeoEntity> extends EntityRenderer<T> {
    /**
     * Each file is loaded once and never cleared, unlike GeckoLib's cache, which reloads with the
     * resources.
     */
    private static final Map<ResourceLocation, Map<String, GeoBone>> MODELS = new HashMap<>();
    private static final Map<ResourceLocation, Map<String, Float>> ANIMATIONS = new HashMap<>();
    protected final GeoModel<T> model;
    private float scale = 1.0F;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    /**
     * The scale is only stored; nothing here applies it to the pose stack, whereas GeckoLib's
     * renderer scales the model by it.
     */
    public GeoEntityRenderer<T> withScale(float scale) { this.scale = scale; return this; }
    public float scale() { return scale; }
    public GeoModel<T> getGeoModel() { return model; }

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        poseStack.m_85836_();
        Map<String, GeoBone> bones = MODELS.computeIfAbsent(model.getModelResource(entity), GeoEntityRenderer::loadBones);
        Map<String, Float> animations = ANIMATIONS.computeIfAbsent(model.getAnimationResource(entity), GeoEntityRenderer::loadAnimations);
        ResourceLocation texture = model.getTextureResource(entity);
        // A missing texture throws here, where Minecraft would draw its missing-texture
        // placeholder.
        if (resource(texture) == null) throw new IllegalStateException("Missing texture " + texture);
        AnimatableManager<T> manager = entity.getAnimatableInstanceCache().getManagerForId(entity.m_19879_());
        if (!manager.registered()) {
            AnimatableManager.ControllerRegistrar registrar = new AnimatableManager.ControllerRegistrar();
            entity.registerControllers(registrar);
            manager.register(registrar);
        }
        manager.flushTriggers(entity.f_19797_);
        boolean moving = entity instanceof LivingEntity living && Math.abs(living.f_267362_.m_267731_()) > 0.015F;
        AnimationState<T> state = new AnimationState<>(partialTick, moving);
        if (entity instanceof LivingEntity living) {
            // Sitting and child are always false here; GeckoLib takes them from the entity.
            state.setData(DataTickets.ENTITY_MODEL_DATA, new EntityModelData(false, false, living.f_20885_ - living.f_20883_, living.m_146909_()));
        }
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) controller.process(state, animations, entity.f_19797_);
        model.useBones(bones);
        model.setCustomAnimations(entity, entity.m_19879_(), state);
        poseStack.m_85849_();
    }

    private static URL resource(ResourceLocation id) { return Resources.list("assets").get(id.getNamespace() + "/" + id.getPath()); }

    private static JsonObject json(ResourceLocation id) {
        URL url = resource(id);
        if (url == null) throw new IllegalStateException("Missing GeckoLib file " + id);
        return Resources.json(url).getAsJsonObject();
    }

    private static Map<String, GeoBone> loadBones(ResourceLocation id) {
        Map<String, GeoBone> bones = new LinkedHashMap<>();
        for (JsonElement geometry : json(id).getAsJsonArray("minecraft:geometry")) {
            for (JsonElement bone : geometry.getAsJsonObject().getAsJsonArray("bones")) {
                String name = bone.getAsJsonObject().get("name").getAsString();
                bones.put(name, new GeoBone(name));
            }
        }
        return bones;
    }

    private static Map<String, Float> loadAnimations(ResourceLocation id) {
        Map<String, Float> animations = new LinkedHashMap<>();
        json(id).getAsJsonObject("animations").entrySet().forEach(entry -> {
            JsonElement length = entry.getValue().getAsJsonObject().get("animation_length");
            animations.put(entry.getKey(), length == null ? 0.0F : length.getAsFloat());
        });
        return animations;
    }
}

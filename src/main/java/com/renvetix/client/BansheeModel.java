/*
 * Supplies GeckoLib with the geometry, texture and animation files for a BansheeEntity, choosing
 * among them on each call from the entity's lady, true-form, seated and variant flags. Lady
 * banshees use their own pair of models and textures and their own animation file. Others pick a
 * model by true form first and seating second, and pick a texture from a three-entry array indexed
 * by the human variant. After the stock animation pass, setCustomAnimations bobs the root bone
 * while the matriarch is airborne and turns the head toward where the entity is looking.
 */
package com.renvetix.client;

import com.renvetix.entity.BansheeEntity;
import com.renvetix.entity.BansheeState;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

public final class BansheeModel extends GeoModel<BansheeEntity> {
    private static final ResourceLocation MODEL = resource("geo/banshee_human.geo.json");
    private static final ResourceLocation SEATED_MODEL = resource("geo/banshee_seated.geo.json");
    private static final ResourceLocation TRUE_MODEL = resource("geo/banshee_true.geo.json");
    private static final ResourceLocation LADY_HUMAN_MODEL = resource("geo/lady_banshee_human.geo.json");
    private static final ResourceLocation LADY_TRUE_MODEL = resource("geo/lady_banshee_true.geo.json");
    private static final ResourceLocation LADY_HUMAN_TEXTURE = resource("textures/entity/banshee/lady_human.png");
    private static final ResourceLocation LADY_TRUE_TEXTURE = resource("textures/entity/banshee/lady_true.png");
    private static final ResourceLocation LADY_ANIMATIONS = resource("animations/lady_banshee.animation.json");
    /**
     * Indexed by getHumanVariant, so the variant must lie in 0..2, and TRUE_TEXTURES, indexed by
     * the same value, must keep the same length and order.
     */
    private static final ResourceLocation[] HUMAN_TEXTURES = {
            resource("textures/entity/banshee_human.png"),
            resource("textures/entity/banshee_human_02.png"),
            resource("textures/entity/banshee_human_03.png")
    };
    private static final ResourceLocation[] TRUE_TEXTURES = {
            resource("textures/entity/banshee/banshee_true_01.png"),
            resource("textures/entity/banshee/banshee_true_02.png"),
            resource("textures/entity/banshee/banshee_true_03.png")
    };
    private static final ResourceLocation ANIMATIONS = resource("animations/banshee_encounter.animation.json");

    @Override
    public ResourceLocation getModelResource(BansheeEntity entity) {
        if (entity.isLadyBanshee()) return entity.isTrueFormVisible() ? LADY_TRUE_MODEL : LADY_HUMAN_MODEL;
        // True form is checked before seating, so a seated entity in true form still gets
        // TRUE_MODEL.
        return entity.isTrueFormVisible() ? TRUE_MODEL : entity.isCryptSeated() ? SEATED_MODEL : MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(BansheeEntity entity) {
        if (entity.isLadyBanshee()) return entity.isTrueFormVisible() ? LADY_TRUE_TEXTURE : LADY_HUMAN_TEXTURE;
        ResourceLocation[] textures = entity.isTrueFormVisible() ? TRUE_TEXTURES : HUMAN_TEXTURES;
        // The same variant picks from either array, so variant 1 gives banshee_human_02 in human
        // form and banshee_true_02 in true form; a variant outside 0..2 throws
        // ArrayIndexOutOfBoundsException.
        return textures[entity.getHumanVariant()];
    }

    @Override
    public ResourceLocation getAnimationResource(BansheeEntity entity) {
        return entity.isLadyBanshee() ? LADY_ANIMATIONS : ANIMATIONS;
    }

    @Override
    public void setCustomAnimations(BansheeEntity entity, long instanceId, AnimationState<BansheeEntity> state) {
        super.setCustomAnimations(entity, instanceId, state);
        if (entity.isMatriarchAirborne()) {
            // The sine of the entity's f_19797_ plus the partial tick, times 0.12, repeats about
            // every 52 ticks (2π / 0.12 ≈ 52.4) and moves the root up and down by at most 0.55.
            // Adding the partial tick keeps the bob smooth between ticks.
            getBone("root").ifPresent(root -> root.setPosY((float) Math.sin((entity.f_19797_ + state.getPartialTick()) * 0.12) * 0.55F));
        }
        // The head bone and the model data may both be absent, and the null checks then skip the
        // head turn instead of failing.
        GeoBone head = getBone("head").orElse(null);
        EntityModelData data = state.getData(DataTickets.ENTITY_MODEL_DATA);
        // The head turns only in human or BANSHEE state and never while screaming, so during a
        // scream it keeps whatever pose the animation gave it.
        if (head != null && data != null && (entity.isHuman() || entity.getBansheeState() == BansheeState.BANSHEE)
                && !entity.isScreaming()) {
            // 0.017453292 is π/180 and turns the degree values from the model data into radians,
            // so 30 degrees becomes about 0.524.
            head.setRotX(Mth.m_14036_(data.headPitch(), -40.0F, 40.0F) * 0.017453292F);
            head.setRotY(Mth.m_14036_(data.netHeadYaw(), -60.0F, 60.0F) * 0.017453292F);
        }
    }

    /**
     * Every resource here lives in the renvetix namespace.
     */
    private static ResourceLocation resource(String path) {
        return new ResourceLocation("renvetix", path);
    }
}

/*
 * Draws BansheeEntity through GeckoLib, with BansheeModel choosing the files, at 0.9375 scale and
 * with f_114477_ set to 0.35.
 */
package com.renvetix.client;

import com.renvetix.entity.BansheeEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public final class BansheeRenderer extends GeoEntityRenderer<BansheeEntity> {
    public BansheeRenderer(EntityRendererProvider.Context context) {
        super(context, new BansheeModel());
        withScale(0.9375F);
        f_114477_ = 0.35F;
    }
}

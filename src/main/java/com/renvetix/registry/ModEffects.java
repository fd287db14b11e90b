/*
 * Registers three effects under "renvetix" and groups them for checks on living entities.
 * isTransformed tests all three, while isMatriarch tests only the two matriarch ones, so an entity
 * with banshee_frenzy alone counts as transformed but not as matriarch.
 */
package com.renvetix.registry;

import com.renvetix.effect.BansheeFrenzyEffect;

import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEffects {
    /**
     * Declared before the effect fields, since static fields initialise in order and each
     * register() call needs it.
     */
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS,
        "renvetix");
    public static final RegistryObject<BansheeFrenzyEffect> BANSHEE_FRENZY =
        EFFECTS.register("banshee_frenzy", () -> new BansheeFrenzyEffect());
    public static final RegistryObject<BansheeFrenzyEffect> MATRIARCH_FRENZY =
        EFFECTS.register("matriarch_frenzy", () -> new BansheeFrenzyEffect());
    /**
     * Unlike the other two, built with false.
     */
    public static final RegistryObject<BansheeFrenzyEffect> MATRIARCH_NIGHT =
        EFFECTS.register("matriarch_night", () -> new BansheeFrenzyEffect(false));

    /**
     * Builds a new list on each call, and each get() needs EFFECTS to have been registered first.
     */
    public static List<MobEffect> transformationEffects() {
        return List.of(BANSHEE_FRENZY.get(), MATRIARCH_FRENZY.get(), MATRIARCH_NIGHT.get());
    }

    public static boolean isTransformed(LivingEntity entity) {
        return transformationEffects().stream().anyMatch(entity::m_21023_);
    }

    public static boolean isMatriarch(LivingEntity entity) {
        return entity.m_21023_(MATRIARCH_FRENZY.get()) || entity.m_21023_(MATRIARCH_NIGHT.get());
    }

    private ModEffects() {
    }
}

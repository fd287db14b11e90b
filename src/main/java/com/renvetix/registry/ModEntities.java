/*
 * Declares the mod's deferred entity register in the renvetix namespace and the banshee type it
 * supplies. The builder lambda runs only when the register fires, so BANSHEE resolves after
 * registration and not when the class loads.
 */
package com.renvetix.registry;

import com.renvetix.entity.BansheeEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES,
        "renvetix");
    /**
     * A hostile of human size; the seated size and both eye heights come from BansheeEntity.
     */
    public static final RegistryObject<EntityType<BansheeEntity>> BANSHEE = ENTITIES.register("banshee",
        () -> EntityType.Builder.m_20704_(BansheeEntity::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.8F)
            .m_20712_("renvetix:banshee"));

    /**
     * Static holders only; never instantiated.
     */
    private ModEntities() {
    }
}

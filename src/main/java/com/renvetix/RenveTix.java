/*
 * Registers the mod's content and listeners during construction. The networking channel is set up
 * first, the deferred registers are attached, and listeners are added for common setup, entity
 * attributes, creative tab contents and banshee spawning. Brewing registration waits until common
 * setup and runs through enqueueWork instead of in the constructor.
 */
package com.renvetix;

import com.renvetix.entity.BansheeEntity;
import com.renvetix.forest.ForestParticles;
import com.renvetix.network.ModNetwork;
import com.renvetix.registry.BansheeBrewing;
import com.renvetix.registry.BansheeSpawning;
import com.renvetix.registry.ModEffects;
import com.renvetix.registry.ModEntities;
import com.renvetix.registry.ModItems;
import com.renvetix.registry.ModSounds;
import com.renvetix.registry.ModStructures;
import com.mojang.logging.LogUtils;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(RenveTix.MOD_ID)
public final class RenveTix {
    public static final String MOD_ID = "renvetix";
    public static final Logger LOGGER = LogUtils.getLogger();

    public RenveTix() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModNetwork.register();
        modBus.addListener((FMLCommonSetupEvent event) ->
            event.enqueueWork(BansheeBrewing::register));
        // Each deferred register has to be attached to the mod bus while the mod is being
        // constructed so that it receives the registry events the loader fires afterwards.
        ForestParticles.TYPES.register(modBus);
        ModEntities.ENTITIES.register(modBus);
        ModEffects.EFFECTS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModSounds.SOUNDS.register(modBus);
        ModStructures.TYPES.register(modBus);
        ModStructures.PIECES.register(modBus);
        modBus.addListener(this::createAttributes);
        modBus.addListener(this::addSpawnEgg);
        modBus.addListener(BansheeSpawning::register);
    }

    /**
     * Builds the attribute supplier from BansheeEntity.createAttributes and maps it to the BANSHEE
     * type, which this listener resolves through get once the registry exists.
     */
    private void createAttributes(final EntityAttributeCreationEvent event) {
        event.put(ModEntities.BANSHEE.get(), BansheeEntity.createAttributes().m_22265_());
    }

    /**
     * Runs once for each creative tab being built and compares the tab key by identity. The spawn
     * egg, the two tears, the life essence and the two potions each go only into the one tab whose
     * key matches, and any other tab gets nothing from here.
     */
    private void addSpawnEgg(final BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_256731_)
            event.accept(ModItems.BANSHEE_SPAWN_EGG);
        if (event.getTabKey() == CreativeModeTabs.f_256968_) {
            event.accept(ModItems.BANSHEE_TEAR);
            event.accept(ModItems.MATRIARCH_TEAR);
        }
        if (event.getTabKey() == CreativeModeTabs.f_256869_)
            event.accept(ModItems.BANSHEE_LIFE_ESSENCE);
        if (event.getTabKey() == CreativeModeTabs.f_256839_) {
            event.accept(ModItems.BANSHEE_POTION);
            event.accept(ModItems.ENCHANTED_BANSHEE_POTION);
        }
    }
}

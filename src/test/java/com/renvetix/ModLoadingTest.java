/*
 * Starts a client once for the whole class, then checks what loading produced. It covers every
 * RegistryObject field in the five registry classes, the banshee's default attribute base values
 * and the exact contents and order of four creative tabs. It also covers the single brewing
 * recipe, the client subscribers and a non-empty providers() list. The tests only read shared
 * state, so they may run in any order after the one start.
 */
package com.renvetix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.renvetix.client.ClientEvents;
import com.renvetix.client.HauntedForestClient;
import com.renvetix.registry.ModEntities;
import com.renvetix.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.RegistryObject;

/** Loading the mod as a client does: every registry entry, the banshee's attributes, the tabs and the brewing recipe. */
class ModLoadingTest {
    /**
     * BeforeAll runs this once before any test of the class, so all four tests share one started
     * client.
     */
    @BeforeAll
    static void load() {
        Minecraft.start();
    }

    @Test
    void everyRegistryObjectResolves() throws IllegalAccessException {
        int resolved = 0;
        for (String name : List.of("ModEntities", "ModItems", "ModEffects", "ModSounds", "ModStructures")) {
            for (Field field : classOf("com.renvetix.registry." + name).getFields()) {
                // field.get(null) reads static fields; getFields returns public fields only,
                // inherited ones included, and a public instance field would make this call throw.
                if (field.get(null) instanceof RegistryObject<?> object) {
                    assertTrue(object.isPresent(), object.getId().toString());
                    resolved++;
                }
            }
        }
        // MIST lives outside the five scanned classes, so it is checked here and not counted.
        assertTrue(com.renvetix.forest.ForestParticles.MIST.isPresent());
        // 22 is the number of RegistryObject fields across the five classes; adding or removing
        // one means changing it.
        assertEquals(22, resolved);
    }

    @Test
    void bansheeTypeHasItsAttributes() {
        AttributeSupplier attributes = DefaultAttributes.getSupplier(ModEntities.BANSHEE.get());
        // Doubles are compared exactly, so each base value must come from the same literal used
        // here.
        assertEquals(40.0, attributes.getBaseValue(Attributes.f_22276_));
        assertEquals(0.25, attributes.getBaseValue(Attributes.f_22279_));
        assertEquals(8.0, attributes.getBaseValue(Attributes.f_22281_));
        assertEquals(0.42, attributes.getBaseValue(Attributes.f_22280_));
        assertEquals(48.0, attributes.getBaseValue(Attributes.f_22277_));
    }

    @Test
    void creativeTabsHoldTheModItems() {
        // Lists compare in order, so each tab must hold exactly these items, in this order, and
        // nothing else.
        assertEquals(List.of(ModItems.BANSHEE_SPAWN_EGG.get()), items(CreativeModeTabs.f_256731_));
        assertEquals(List.of(ModItems.BANSHEE_TEAR.get(), ModItems.MATRIARCH_TEAR.get()), items(CreativeModeTabs.f_256968_));
        assertEquals(List.of(ModItems.BANSHEE_LIFE_ESSENCE.get()), items(CreativeModeTabs.f_256869_));
        assertEquals(List.of(ModItems.BANSHEE_POTION.get(), ModItems.ENCHANTED_BANSHEE_POTION.get()), items(CreativeModeTabs.f_256839_));
    }

    @Test
    void brewingRecipeAndClientSubscribersAreRegistered() {
        assertEquals(1, BrewingRecipeRegistry.getRecipes().size());
        assertTrue(ModLoader.subscribers().containsAll(List.of(ClientEvents.class, HauntedForestClient.class, HauntedForestClient.Registration.class)));
        assertFalse(Minecraft.m_91087_().m_91290_().providers().isEmpty());
    }

    private static List<Item> items(net.minecraft.resources.ResourceKey<net.minecraft.world.item.CreativeModeTab> tab) {
        // Keeps only each stack's item, so counts and tags play no part in the comparison.
        return ModLoader.tabContents(tab).stream().map(ItemStack::m_41720_).toList();
    }

    private static Class<?> classOf(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException error) {
            // Wraps the checked exception so the scan loop needs no handler; an unknown class name
            // fails the test.
            throw new IllegalStateException(error);
        }
    }
}

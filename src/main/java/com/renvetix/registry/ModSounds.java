/*
 * Registers ten sound events under "renvetix", each through one helper, so every id matches the
 * string given for its field.
 */
package com.renvetix.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    /**
     * Declared above the fields so it is set before sound() runs during static initialisation.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS,
        "renvetix");
    public static final RegistryObject<SoundEvent> BANSHEE_SCREAM = sound("banshee_scream");
    public static final RegistryObject<SoundEvent> BANSHEE_CRY = sound("banshee_cry");
    public static final RegistryObject<SoundEvent> BANSHEE_SINGING = sound("banshee_singing");
    public static final RegistryObject<SoundEvent> BANSHEE_DEATH = sound("banshee_death");
    public static final RegistryObject<SoundEvent> BANSHEE_HUMAN_DEATH = sound("banshee_human_death");
    public static final RegistryObject<SoundEvent> BANSHEE_HURT = sound("banshee_hurt");
    public static final RegistryObject<SoundEvent> BANSHEE_HUMAN_HURT = sound("banshee_human_hurt");
    public static final RegistryObject<SoundEvent> BANSHEE_LAUGH = sound("banshee_laugh");
    public static final RegistryObject<SoundEvent> FOREST_WHISPER = sound("forest_whisper");
    public static final RegistryObject<SoundEvent> FOREST_DRONE = sound("forest_drone");

    /**
     * Each sound's location is "renvetix:" plus the name, so "banshee_cry" becomes
     * renvetix:banshee_cry, and the sound definitions in resources must use the same names. Every
     * sound is built with 48.0F.
     */
    private static RegistryObject<SoundEvent> sound(String name) {
        return SOUNDS.register(name, () -> SoundEvent.m_262856_(new ResourceLocation("renvetix", name), 48.0F));
    }

    private ModSounds() {
    }
}

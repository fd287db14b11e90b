package com.renvetix.forest;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ForestParticles {
    /**
     * Entries exist only once TYPES is registered on the mod event bus; ids live under the
     * renvetix namespace.
     */
    public static final DeferredRegister<ParticleType<?>> TYPES =
            DeferredRegister.create(
                    Registries.f_256890_,
                    "renvetix"
            );

    public static final RegistryObject<SimpleParticleType> MIST =
            TYPES.register(
                    "ground_mist",
                    () -> new SimpleParticleType(false)
            );

    private ForestParticles() {
    }
}

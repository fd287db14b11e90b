// Stand-in for Minecraft's ParticleTypes: the vanilla particles the mod sends.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    public static final SimpleParticleType f_123762_ = register("soul"); // flicker
    public static final SimpleParticleType f_123796_ = register("cloud"); // scream wind
    public static final SimpleParticleType f_123804_ = register("falling_water"); // tears

    private static SimpleParticleType register(String name) {
        SimpleParticleType type = new SimpleParticleType(false);
        BuiltInRegistries.PARTICLE_TYPE.register(new ResourceLocation(name), type);
        return type;
    }

    private ParticleTypes() {}
}

// Stand-in for Minecraft's ParticleEngine: providers registered with their sprite sets
// (read from assets/<ns>/particles/<name>.json), and the live particles it ticks.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.Resources;

public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private ClientLevel level;

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }

    public void setLevel(ClientLevel level) { this.level = level; particles.clear(); }
    public List<Particle> particles() { return List.copyOf(particles); }

    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.m_7981_(type);
        var assets = Resources.list("assets");
        // Reads the definition at registration, whereas Minecraft loads sprite sets during
        // resource reload.
        var definition = assets.get(id.getNamespace() + "/particles/" + id.getPath() + ".json");
        if (definition == null) throw new IllegalStateException("Missing particle definition for " + id);
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        for (JsonElement texture : Resources.json(definition).getAsJsonObject().getAsJsonArray("textures")) {
            ResourceLocation name = new ResourceLocation(texture.getAsString());
            if (!assets.containsKey(name.getNamespace() + "/textures/particle/" + name.getPath() + ".png")) {
                throw new IllegalStateException("Missing texture " + name + " for particle " + id);
            }
            // Each sprite spans the whole 0 to 1 UV range here instead of its region of the
            // particle atlas.
            sprites.add(new TextureAtlasSprite(name, 0.0F, 1.0F, 0.0F, 1.0F));
        }
        if (sprites.isEmpty()) throw new IllegalStateException("Missing texture list for particle " + id);
        // The max(1, ...) guard keeps a zero lifetime from dividing by zero, which Minecraft's
        // sprite set does not guard against.
        providers.put(type, registration.create((age, lifetime) -> sprites.get(age * (sprites.size() - 1) / Math.max(1, lifetime))));
    }

    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle m_107370_(T options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) { // createParticle
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.getType());
        if (provider == null || level == null) return null;
        Particle particle = provider.m_6966_(options, level, x, y, z, xSpeed, ySpeed, zSpeed);
        if (particle != null) particles.add(particle);
        return particle;
    }

    public void tick() {
        particles.forEach(Particle::m_5989_);
        particles.removeIf(particle -> !particle.isAlive());
    }
}

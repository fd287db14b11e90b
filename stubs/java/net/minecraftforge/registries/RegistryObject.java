// Stand-in for Forge's RegistryObject: resolves its entry once the registry event has run.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final ResourceKey<? extends Registry<?>> registryKey;

    RegistryObject(ResourceLocation id, ResourceKey<? extends Registry<?>> registryKey) { this.id = id; this.registryKey = registryKey; }

    public ResourceLocation getId() { return id; }
    public boolean isPresent() { return BuiltInRegistries.byKey(registryKey).m_7804_(id); }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // Unlike Forge, which binds a value once registration runs, this stub looks the entry up
        // in the built-in registry on each call.
        Object value = BuiltInRegistries.byKey(registryKey).m_7745_(id);
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return (T) value;
    }
}

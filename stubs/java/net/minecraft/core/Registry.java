// Stand-in for Minecraft's Registry: ids to values, with holders that carry tags.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();
    T m_7745_(ResourceLocation id); // get
    boolean m_7804_(ResourceLocation id); // containsKey
    ResourceLocation m_7981_(T value); // getKey
    Holder.Reference<T> m_246971_(ResourceKey<T> key); // getHolderOrThrow
}

// Stand-in for Minecraft's HolderSet: the holders of one tag.
package net.minecraft.core;

import net.minecraft.tags.TagKey;

public interface HolderSet<T> {
    boolean m_203333_(Holder<T> holder); // contains

    static <T> HolderSet<T> named(TagKey<T> tag) { return holder -> holder.m_203656_(tag); }
}

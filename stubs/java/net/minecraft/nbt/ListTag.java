// Stand-in for Minecraft's ListTag.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Unlike Minecraft's ListTag, elements of mixed types are accepted.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    public byte elementType() { return isEmpty() ? 0 : get(0).m_7060_(); }
    @Override public byte m_7060_() { return 9; }
    @Override public String m_7916_() { return toString(); }
    @Override public ListTag copy() {
        ListTag copy = new ListTag();
        forEach(tag -> copy.add(tag.copy()));
        return copy;
    }
}

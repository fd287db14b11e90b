// Stand-in for Minecraft's IntArrayTag (UUIDs are stored as four ints).
package net.minecraft.nbt;

import java.util.Arrays;

public record IntArrayTag(int[] values) implements Tag {
    @Override public byte m_7060_() { return 11; }
    @Override public String m_7916_() { return Arrays.toString(values); }
    @Override public String toString() { return m_7916_(); }
    @Override public Tag copy() { return new IntArrayTag(values.clone()); }
}

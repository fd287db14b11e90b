// Stand-in for Minecraft's StringTag.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    public static StringTag m_129297_(String value) { return new StringTag(value); } // valueOf
    @Override public byte m_7060_() { return 8; }
    @Override public String m_7916_() { return value; }
    @Override public Tag copy() { return this; }
}

// Stand-in for Minecraft's numeric NBT tags (byte, int, long, float, double).
package net.minecraft.nbt;

public record NumericTag(byte m_7060_, Number value) implements Tag {
    public static final byte BYTE = 1, INT = 3, LONG = 4, FLOAT = 5, DOUBLE = 6;

    @Override public String m_7916_() { return value.toString(); }
    @Override public Tag copy() { return this; }
}

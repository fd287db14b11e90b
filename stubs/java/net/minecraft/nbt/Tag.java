// Stand-in for Minecraft's NBT Tag.
package net.minecraft.nbt;

public interface Tag {
    byte m_7060_(); // getId
    String m_7916_(); // getAsString
    Tag copy();
}

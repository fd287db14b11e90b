// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag get(String key) { return tags.get(key); }
    public void m_128365_(String key, Tag value) { tags.put(key, value); } // put
    public void m_128359_(String key, String value) { tags.put(key, new StringTag(value)); } // putString
    public void m_128405_(String key, int value) { tags.put(key, new NumericTag(NumericTag.INT, value)); } // putInt
    public void m_128356_(String key, long value) { tags.put(key, new NumericTag(NumericTag.LONG, value)); } // putLong
    public void m_128350_(String key, float value) { tags.put(key, new NumericTag(NumericTag.FLOAT, value)); } // putFloat
    public void m_128347_(String key, double value) { tags.put(key, new NumericTag(NumericTag.DOUBLE, value)); } // putDouble
    public void m_128379_(String key, boolean value) { tags.put(key, new NumericTag(NumericTag.BYTE, (byte) (value ? 1 : 0))); } // putBoolean
    public void m_128362_(String key, UUID id) { // putUUID
        long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
        tags.put(key, new IntArrayTag(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }
    public boolean m_128441_(String key) { return tags.containsKey(key); } // contains
    public boolean m_128403_(String key) { return tags.get(key) instanceof IntArrayTag array && array.values().length == 4; } // hasUUID
    public void m_128473_(String key) { tags.remove(key); } // remove

    private Number number(String key) { return tags.get(key) instanceof NumericTag numeric ? numeric.value() : 0; }
    public int m_128451_(String key) { return number(key).intValue(); } // getInt
    public long m_128454_(String key) { return number(key).longValue(); } // getLong
    public float m_128457_(String key) { return number(key).floatValue(); } // getFloat
    public double m_128459_(String key) { return number(key).doubleValue(); } // getDouble
    public boolean m_128471_(String key) { return number(key).byteValue() != 0; } // getBoolean
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag string ? string.value() : ""; } // getString
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag(); } // getCompound
    public ListTag m_128437_(String key, int type) { // getList: empty unless the elements have that type
        return tags.get(key) instanceof ListTag list && (list.isEmpty() || list.elementType() == type) ? list : new ListTag();
    }
    public UUID m_128342_(String key) { // getUUID
        int[] v = ((IntArrayTag) tags.get(key)).values();
        return new UUID((long) v[0] << 32 | v[1] & 0xFFFFFFFFL, (long) v[2] << 32 | v[3] & 0xFFFFFFFFL);
    }

    @Override public byte m_7060_() { return 10; }
    /**
     * Gives Java's map text, such as {a=...}, here, while Minecraft gives SNBT.
     */
    @Override public String m_7916_() { return tags.toString(); }
    @Override public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, value) -> copy.tags.put(key, value.copy()));
        return copy;
    }
    /**
     * Compares the text forms, so the same entries put in a different order count as unequal here,
     * while Minecraft compares the maps.
     */
    @Override public boolean equals(Object other) { return other instanceof CompoundTag tag && tag.m_7916_().equals(m_7916_()); }
    @Override public int hashCode() { return m_7916_().hashCode(); }
    @Override public String toString() { return m_7916_(); }
}

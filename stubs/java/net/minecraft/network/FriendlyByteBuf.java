// Stand-in for Minecraft's FriendlyByteBuf: a growable byte buffer; what is written reads back the same.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private byte[] bytes = new byte[64];
    private int writer;
    private int reader;

    private ByteBuffer reserve(int size) {
        if (writer + size > bytes.length) bytes = Arrays.copyOf(bytes, Math.max(bytes.length * 2, writer + size));
        ByteBuffer buffer = ByteBuffer.wrap(bytes, writer, size);
        writer += size;
        return buffer;
    }

    private ByteBuffer take(int size) {
        if (reader + size > writer) throw new IndexOutOfBoundsException("Read past the written bytes");
        ByteBuffer buffer = ByteBuffer.wrap(bytes, reader, size);
        reader += size;
        return buffer;
    }

    public FriendlyByteBuf writeByte(int value) { reserve(1).put((byte) value); return this; }
    public byte readByte() { return take(1).get(); }
    public FriendlyByteBuf writeBoolean(boolean value) { return writeByte(value ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }
    public FriendlyByteBuf writeFloat(float value) { reserve(4).putFloat(value); return this; }
    public float readFloat() { return take(4).getFloat(); }
    public FriendlyByteBuf writeDouble(double value) { reserve(8).putDouble(value); return this; }
    public double readDouble() { return take(8).getDouble(); }

    public FriendlyByteBuf m_130130_(int value) { // writeVarInt
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    public int m_130242_() { // readVarInt
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte next = readByte();
            value |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0) return value;
        }
        throw new IllegalStateException("VarInt too big");
    }

    /**
     * No length limit is checked, whereas Minecraft's writeUtf throws once the text exceeds 32767
     * characters.
     */
    public FriendlyByteBuf writeUtf(String text) {
        byte[] encoded = text.getBytes(StandardCharsets.UTF_8);
        m_130130_(encoded.length);
        reserve(encoded.length).put(encoded);
        return this;
    }

    /**
     * The decoded length is not bounded here, while Minecraft's readUtf rejects strings longer
     * than 32767 characters.
     */
    public String readUtf() {
        byte[] encoded = new byte[m_130242_()];
        take(encoded.length).get(encoded);
        return new String(encoded, StandardCharsets.UTF_8);
    }

    public FriendlyByteBuf m_130085_(ResourceLocation id) { return writeUtf(id.toString()); } // writeResourceLocation
    public ResourceLocation m_130281_() { return new ResourceLocation(readUtf()); } // readResourceLocation
    public FriendlyByteBuf m_130068_(Enum<?> value) { return m_130130_(value.ordinal()); } // writeEnum
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[m_130242_()]; } // readEnum
}

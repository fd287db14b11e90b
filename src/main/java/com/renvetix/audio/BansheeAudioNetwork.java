/*
 * Defines Voice, a fixed-layout packet describing one sound cue, and a replaceable clientReceiver
 * hook. Common code hands decoded voices to the hook without depending on any client class.
 */
package com.renvetix.audio;

import java.util.function.Consumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/** Small cross-side contract; safe to load on dedicated servers. */
public final class BansheeAudioNetwork {
    public enum Mode { FOREST, SINGING, VICTORY }

    /**
     * The default is a no-op, so voices are discarded until client code swaps in a receiver. The
     * field is volatile so that the thread invoking the hook sees the swap.
     */
    public static volatile Consumer<Voice> clientReceiver = ignored -> { };

    public record Voice(ResourceLocation dimension, ResourceLocation sound, Mode mode,
                        double x, double y, double z, float volume, int actorId) {
        public void encode(FriendlyByteBuf buffer) {
            buffer.m_130085_(dimension);
            buffer.m_130085_(sound);
            buffer.m_130068_(mode);
            buffer.writeDouble(x);
            buffer.writeDouble(y);
            buffer.writeDouble(z);
            buffer.writeFloat(volume);
            buffer.m_130130_(actorId);
        }

        /**
         * Reads fields in the same order encode writes them; reordering either method alone
         * misaligns every later field.
         */
        public static Voice decode(FriendlyByteBuf buffer) {
            return new Voice(
                    buffer.m_130281_(), buffer.m_130281_(), buffer.m_130066_(Mode.class),
                    buffer.readDouble(), buffer.readDouble(), buffer.readDouble(),
                    buffer.readFloat(), buffer.m_130242_());
        }
    }

    private BansheeAudioNetwork() {
    }
}

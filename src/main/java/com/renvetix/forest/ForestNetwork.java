/*
 * Carries one forest status snapshot as State and hands decoded states to the consumer held in
 * clientReceiver, which does nothing until it is replaced.
 */
package com.renvetix.forest;

import java.util.function.Consumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public final class ForestNetwork {
    /**
     * volatile, so a consumer assigned on one thread is visible to whichever thread later reads
     * it.
     */
    public static volatile Consumer<State> clientReceiver = value -> {};

    public record State(
            ResourceLocation dimension,
            boolean haunted,
            float depth,
            boolean diagnostic
    ) {
        public void encode(FriendlyByteBuf buffer) {
            buffer.m_130085_(dimension);
            buffer.writeBoolean(haunted);
            buffer.writeFloat(depth);
            buffer.writeBoolean(diagnostic);
        }

        /**
         * Reads fields in the exact order encode writes them; adding or reordering a field means
         * changing both methods.
         */
        public static State decode(FriendlyByteBuf buffer) {
            return new State(
                    buffer.m_130281_(),
                    buffer.readBoolean(),
                    buffer.readFloat(),
                    buffer.readBoolean()
            );
        }
    }

    private ForestNetwork() {
    }
}

// Stand-in for Forge's SimpleChannel: each message is encoded, sent to the players' connections, and decoded where received.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}

    /** What travels on the wire: the channel's message bytes. */
    public record Payload(SimpleChannel channel, FriendlyByteBuf data) implements Packet<Object> {
        @Override public void applyOnClient(Minecraft client) { channel.receive(data); }
    }

    /**
     * The direction argument is ignored in this stub, so a message can be sent either way; Forge's
     * builder records it and limits the message to that direction.
     */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
        return new MessageBuilder<>(type, index);
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> spec = (Message<M>) byType.get(message.getClass());
        if (spec == null) throw new IllegalArgumentException("Unregistered message " + message.getClass() + " on " + name);
        for (ServerPlayer player : target.players()) {
            FriendlyByteBuf data = new FriendlyByteBuf();
            data.writeByte(spec.index());
            spec.encoder().accept(message, data);
            player.f_8906_.m_9829_(new Payload(this, data));
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(FriendlyByteBuf data) {
        Message<M> spec = (Message<M>) byIndex.get((int) data.readByte());
        M message = spec.decoder().apply(data);
        // The Context here carries nothing, unlike Forge's, which gives the sender and the
        // direction and offers enqueueWork.
        NetworkEvent.Context context = new NetworkEvent.Context();
        spec.consumer().accept(message, () -> context);
    }

    public final class MessageBuilder<M> {
        private final Class<M> type;
        private final int index;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(Class<M> type, int index) { this.type = type; this.index = index; }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }
        /** The consumer runs on the receiving side's main thread; the client applies packets there already. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) { this.consumer = consumer; return this; }

        public void add() {
            if (byIndex.containsKey(index)) throw new IllegalStateException("Duplicate discriminator " + index + " on " + name);
            Message<M> message = new Message<>(index, encoder, decoder, consumer);
            byType.put(type, message);
            byIndex.put(index, message);
        }
    }
}

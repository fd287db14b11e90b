/*
 * Sets up one Forge SimpleChannel for server-to-client packets and offers two send helpers.
 * register() binds each packet class to an id, its encode and decode pair and a client callback,
 * and must run before either send helper is used. The helpers only choose which players receive a
 * packet.
 */
package com.renvetix.network;

import com.renvetix.audio.BansheeAudioNetwork;
import com.renvetix.forest.ForestNetwork;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
    private static final String VERSION = "1";
    /**
     * Both sides accept only the exact string "1", so a peer that reports any other channel
     * version is refused.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("renvetix", "encounter"),
        () -> VERSION,
        VERSION::equals,
        VERSION::equals
    );

    public static void register() {
        // Ids 0 and 1 must match on server and client. consumerMainThread runs the handler on the
        // main thread, which then hands the decoded packet to the static clientReceiver.
        CHANNEL.messageBuilder(ForestNetwork.State.class, 0, NetworkDirection.PLAY_TO_CLIENT)
            .encoder(ForestNetwork.State::encode)
            .decoder(ForestNetwork.State::decode)
            .consumerMainThread((packet, context) -> ForestNetwork.clientReceiver.accept(packet))
            .add();
        CHANNEL.messageBuilder(BansheeAudioNetwork.Voice.class, 1, NetworkDirection.PLAY_TO_CLIENT)
            .encoder(BansheeAudioNetwork.Voice::encode)
            .decoder(BansheeAudioNetwork.Voice::decode)
            .consumerMainThread((packet, context) -> BansheeAudioNetwork.clientReceiver.accept(packet))
            .add();
    }

    public static void sendToPlayer(ServerPlayer player, Object packet) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    /**
     * TRACKING_ENTITY reaches the players tracking the entity, not the entity itself.
     */
    public static void sendToTracking(Entity entity, Object packet) {
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity), packet);
    }

    private ModNetwork() {
    }
}

// Stand-in for Minecraft's ClientboundSystemChatPacket: chat or action-bar text for the client.
package net.minecraft.network.protocol.game;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundSystemChatPacket(Component content, boolean overlay) implements Packet<Object> {
    @Override public void applyOnClient(Minecraft client) { client.showMessage(content, overlay); }
}

// Stand-in for Minecraft's LocalPlayer: the client's own player; system messages go to its chat.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ClientLevel level, UUID id, String name) { super(level, id, name); }

    @Override public void m_213846_(Component message) { Minecraft.m_91087_().showMessage(message, false); } // sendSystemMessage
}

// Stand-in for Minecraft's Packet: a server-to-client message the integrated client applies.
package net.minecraft.network.protocol;

import net.minecraft.client.Minecraft;

public interface Packet<T> {
    default void applyOnClient(Minecraft client) {}
}

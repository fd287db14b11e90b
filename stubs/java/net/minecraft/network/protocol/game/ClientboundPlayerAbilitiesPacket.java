// Stand-in for Minecraft's ClientboundPlayerAbilitiesPacket: copies the abilities to the local player.
package net.minecraft.network.protocol.game;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.player.Abilities;

/**
 * Carries only mayfly, flying and flying speed; Minecraft's packet also sends invulnerable,
 * instabuild and walking speed.
 */
public record ClientboundPlayerAbilitiesPacket(boolean mayfly, boolean flying, float flyingSpeed) implements Packet<Object> {
    public ClientboundPlayerAbilitiesPacket(Abilities abilities) { this(abilities.f_35936_, abilities.f_35935_, abilities.m_35942_()); }

    @Override public void applyOnClient(Minecraft client) {
        if (client.f_91074_ == null) return;
        Abilities abilities = client.f_91074_.m_150110_();
        abilities.f_35936_ = mayfly;
        abilities.f_35935_ = flying;
        abilities.m_35943_(flyingSpeed);
    }
}

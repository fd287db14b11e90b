// Stand-in for Minecraft's SoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
    ResourceLocation getLocation();
    SoundSource getSource();
    boolean isLooping();
    int getDelay();
    double getX();
    double getY();
    double getZ();
    float getVolume();
    default boolean m_7767_() { return true; } // canPlaySound

    enum Attenuation { NONE, LINEAR }
}

// Stand-in for Minecraft's SoundEvent.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;
    private final float range;

    private SoundEvent(ResourceLocation location, float range) { this.location = location; this.range = range; }

    public static SoundEvent m_262856_(ResourceLocation location, float range) { return new SoundEvent(location, range); } // createFixedRangeEvent
    public ResourceLocation m_11660_() { return location; } // getLocation
    public float range() { return range; }
}

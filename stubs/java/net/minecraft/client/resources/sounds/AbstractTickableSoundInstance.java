// Stand-in for Minecraft's AbstractTickableSoundInstance.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractTickableSoundInstance implements TickableSoundInstance {
    private final ResourceLocation location;
    private final SoundSource source;
    protected float f_119573_ = 1.0F; // volume
    protected float f_119574_ = 1.0F; // pitch
    protected double f_119575_, f_119576_, f_119577_; // x, y, z
    protected boolean f_119578_; // looping
    protected int f_119579_; // delay
    protected Attenuation f_119580_ = Attenuation.LINEAR; // attenuation
    protected boolean f_119582_; // relative
    private boolean stopped;

    /**
     * The random source is dropped here, while Minecraft keeps it to pick among the event's sound
     * variants.
     */
    protected AbstractTickableSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        this.location = sound.m_11660_();
        this.source = source;
    }

    @Override public ResourceLocation getLocation() { return location; }
    @Override public SoundSource getSource() { return source; }
    @Override public boolean isLooping() { return f_119578_; }
    @Override public int getDelay() { return f_119579_; }
    @Override public double getX() { return f_119575_; }
    @Override public double getY() { return f_119576_; }
    @Override public double getZ() { return f_119577_; }
    /**
     * Returns the raw field here, while Minecraft scales it by the chosen sound's own volume.
     */
    @Override public float getVolume() { return f_119573_; }
    @Override public boolean m_7801_() { return stopped; } // isStopped
    protected final void m_119609_() { stopped = true; } // stop
}

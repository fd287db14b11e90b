// Stand-in for Minecraft's BossEvent.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    private final Component name;
    protected float progress = 1.0F;

    /**
     * Colour and overlay are ignored, unlike Minecraft's BossEvent, which keeps them.
     */
    protected BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) { this.name = name; }

    public Component getName() { return name; }
    public float getProgress() { return progress; }
    public void m_142711_(float progress) { this.progress = progress; } // setProgress

    public enum BossBarColor { PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE }
    public enum BossBarOverlay { PROGRESS, NOTCHED_6, NOTCHED_10 }
}

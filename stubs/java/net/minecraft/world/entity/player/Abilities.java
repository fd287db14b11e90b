// Stand-in for Minecraft's Abilities.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable;
    public boolean f_35935_; // flying
    public boolean f_35936_; // mayfly
    private float flyingSpeed = 0.05F;

    public float m_35942_() { return flyingSpeed; } // getFlyingSpeed
    public void m_35943_(float speed) { flyingSpeed = speed; } // setFlyingSpeed
}

// Stand-in for Minecraft's WalkAnimationState: how fast the limbs swing.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed;
    private float position;

    public void m_267566_(float target, float factor) { // update
        speed += (Math.min(target, 1.0F) - speed) * factor;
        position += speed;
    }

    public void copyFrom(WalkAnimationState other) { speed = other.speed; position = other.position; }
    public float m_267731_() { return speed; } // speed
    public float position() { return position; }
}

// Stand-in for Minecraft's EntityDimensions.
package net.minecraft.world.entity;

/**
 * Holds only the sizes; Minecraft's version can also scale and build bounding boxes.
 */
public record EntityDimensions(float width, float height, boolean fixed) {
    public static EntityDimensions m_20395_(float width, float height) { return new EntityDimensions(width, height, false); } // scalable
    public static EntityDimensions fixed(float width, float height) { return new EntityDimensions(width, height, true); }
}

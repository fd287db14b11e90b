// Stand-in for Minecraft's Camera: at the player's eyes, and the fluid it is in.
package net.minecraft.client;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private float yRot;
    private FogType fluid = FogType.NONE;

    public void setup(Entity entity) {
        position = entity.m_146892_();
        yRot = entity.m_146908_();
        fluid = entity.m_9236_().m_6425_(BlockPos.m_274446_(position)).m_205070_(FluidTags.f_13131_) ? FogType.WATER : FogType.NONE;
    }

    public Vec3 m_90583_() { return position; } // getPosition
    public float m_90590_() { return yRot; } // getYRot
    public FogType m_167685_() { return fluid; } // getFluidInCamera
}

/*
 * Draws a pale mist quad whose opacity rises and falls over its life and follows
 * HauntedForestClient.intensity(). Each tick saves the current position fields as the previous
 * ones, advances two of them by the fixed steps chosen at construction, and recomputes alpha. The
 * particle removes itself when its lifetime ends or as soon as the intensity is zero. Rendering
 * builds the four corners directly, turned only by the camera's m_90590_, and places them at the
 * interpolated position minus the camera position.
 */
package com.renvetix.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

final class GroundMistParticle extends TextureSheetParticle {
    private final float strength;
    /**
     * Both objects are reused for every corner and every frame: m_5744_ resets rotation before the
     * four corners, and each corner call overwrites vertex.
     */
    private final Quaternionf rotation = new Quaternionf();
    private final Vector3f vertex = new Vector3f();

    GroundMistParticle(ClientLevel level, double x, double y, double z, float strength, SpriteSet sprites) {
        super(level, x, y, z);
        this.strength = strength;
        // The lifetime is 100 plus a random draw from m_188503_(21).
        f_107225_ = 100 + f_107223_.m_188503_(21);
        f_107663_ = 2.5F + f_107223_.m_188501_();
        f_107215_ = 0.008 + f_107223_.m_188500_() * 0.006;
        f_107217_ = 0.003;
        f_107216_ = 0.0;
        f_107219_ = false;
        // Alpha, the fourth color component passed in corner, starts at zero and is only set in
        // m_5989_, so the mist stays invisible until its first tick.
        f_107226_ = 0.0F;
        f_107227_ = 0.73F;
        f_107228_ = 0.77F;
        f_107229_ = 0.80F;
        f_107230_ = 0.0F;
        m_108337_(sprites.m_5819_(0, 1));
    }

    @Override
    public void m_5989_() {
        // The previous values are saved before the step so that m_5744_ can blend old and new by
        // the partial tick.
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
        f_107224_++;
        // The particle is removed at once when intensity reaches zero, with no fade-out.
        if (f_107224_ >= f_107225_ || HauntedForestClient.intensity() == 0.0F) {
            m_107274_();
            return;
        }
        f_107212_ += f_107215_;
        f_107214_ += f_107217_;
        // fade rises from 0 to 1 over the first 20 ticks and falls back over the last 20. With a
        // lifetime of 110 it is 0.25 at age 5, 1 in the middle, and 0.5 at age 100.
        float fade = Math.min(1.0F, Math.min(f_107224_ / 20.0F, (f_107225_ - f_107224_) / 20.0F));
        // Peak alpha is 0.09 times the smaller of this particle's strength and the current
        // intensity, so strength 1 and intensity 0.5 at full fade give 0.045.
        f_107230_ = 0.09F * Math.min(strength, HauntedForestClient.intensity()) * fade;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTick) {
        Vec3 camPos = camera.m_90583_();
        float rx = (float) (Mth.m_14139_(partialTick, f_107209_, f_107212_) - camPos.f_82479_);
        // This coordinate is used without blending because the tick never changes f_107213_.
        float ry = (float) (f_107213_ - camPos.f_82480_);
        float rz = (float) (Mth.m_14139_(partialTick, f_107211_, f_107214_) - camPos.f_82481_);
        // The quad is turned only about Y by the camera's m_90590_ in radians, so it follows the
        // camera around but never tilts with it.
        rotation.rotationY(-camera.m_90590_() * 0.017453292F);
        int light = m_6355_(partialTick);
        // Corners go (1,-1), (1,1), (-1,1), (-1,-1), each paired with the matching u and v edge of
        // the sprite.
        corner(buffer, rx, ry, rz, 1, -1, m_5952_(), m_5950_(), light);
        corner(buffer, rx, ry, rz, 1, 1, m_5952_(), m_5951_(), light);
        corner(buffer, rx, ry, rz, -1, 1, m_5970_(), m_5951_(), light);
        corner(buffer, rx, ry, rz, -1, -1, m_5970_(), m_5950_(), light);
    }

    private void corner(VertexConsumer buffer, float x, float y, float z, int sx, int sy, float u, float v, int light) {
        // The half-width is f_107663_, set to 2.5 plus a random amount, while the half-height is
        // fixed at 0.42. Each corner is built around the origin, rotated, and then moved to the
        // particle's offset from the camera.
        vertex.set(sx * f_107663_, sy * 0.42F, 0.0F).rotate(rotation).add(x, y, z);
        buffer.m_5483_(vertex.x, vertex.y, vertex.z).m_7421_(u, v)
                .m_85950_(f_107227_, f_107228_, f_107229_, f_107230_).m_85969_(light).m_5752_();
    }
}

// Stand-in for Minecraft's TextureSheetParticle (with SingleQuadParticle's quad size).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends Particle {
    /**
     * Fixed at 0.1 here, while Minecraft randomizes it between 0.1 and 0.2.
     */
    protected float f_107663_ = 0.1F; // quadSize
    protected TextureAtlasSprite sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) { super(level, x, y, z); }

    protected void m_108337_(TextureAtlasSprite sprite) { this.sprite = sprite; } // setSprite
    protected float m_5970_() { return sprite.u0(); } // getU0
    protected float m_5952_() { return sprite.u1(); } // getU1
    protected float m_5951_() { return sprite.v0(); } // getV0
    protected float m_5950_() { return sprite.v1(); } // getV1
}

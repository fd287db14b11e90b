// Stand-in for blaze3d's PoseStack: counts pushed poses; no matrices are needed without a renderer.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    private int depth;

    public void m_85836_() { depth++; } // pushPose
    public void m_85849_() { // popPose
        if (depth == 0) throw new IllegalStateException("Pose stack underflow");
        depth--;
    }
    public boolean clear() { return depth == 0; }
}

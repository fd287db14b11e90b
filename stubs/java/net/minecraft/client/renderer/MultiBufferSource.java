// Stand-in for Minecraft's MultiBufferSource: nothing is drawn, so it hands out a buffer that takes vertices and keeps none.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    MultiBufferSource NONE = () -> new VertexConsumer() {
        @Override public VertexConsumer m_5483_(double x, double y, double z) { return this; }
        @Override public VertexConsumer m_7421_(float u, float v) { return this; }
        @Override public VertexConsumer m_85950_(float r, float g, float b, float a) { return this; }
        @Override public VertexConsumer m_85969_(int light) { return this; }
        @Override public void m_5752_() {}
    };

    VertexConsumer getBuffer();
}

// Stand-in for blaze3d's VertexConsumer: takes vertex data; nothing is drawn.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    VertexConsumer m_5483_(double x, double y, double z); // vertex
    VertexConsumer m_7421_(float u, float v); // uv
    VertexConsumer m_85950_(float r, float g, float b, float a); // color
    VertexConsumer m_85969_(int light); // uv2 (light)
    void m_5752_(); // endVertex
}

// Stand-in for Minecraft's MultiBufferSource: nothing is drawn, so it hands out no buffers.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
    MultiBufferSource NONE = new MultiBufferSource() {};
}

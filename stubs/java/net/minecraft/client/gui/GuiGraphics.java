// Stand-in for Minecraft's GuiGraphics: takes the fills and draws nothing.
package net.minecraft.client.gui;

public class GuiGraphics {
    private final int width;
    private final int height;

    public GuiGraphics(int width, int height) { this.width = width; this.height = height; }

    public int m_280182_() { return width; } // guiWidth
    public int m_280206_() { return height; } // guiHeight
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {} // fill
}

// Stand-in for Minecraft's Gui: the overlays in drawing order, and the chat and action bar text.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;

public class Gui {
    private final List<ResourceLocation> ids = new ArrayList<>();
    private final List<IGuiOverlay> overlays = new ArrayList<>();
    private final ForgeGui forgeGui = new ForgeGui();
    public final List<String> chat = new ArrayList<>();
    public String actionBar = "";

    public Gui() {
        for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
            ids.add(overlay.id());
            // Vanilla overlays draw nothing here, so only overlays added above them do any work.
            overlays.add((gui, graphics, partialTick, width, height) -> {});
        }
    }

    public List<ResourceLocation> overlayIds() { return List.copyOf(ids); }

    public void addOverlayAbove(ResourceLocation other, ResourceLocation id, IGuiOverlay overlay) {
        int at = ids.indexOf(other) + 1;
        if (at == 0) throw new IllegalArgumentException("No overlay " + other);
        ids.add(at, id);
        overlays.add(at, overlay);
    }

    public void render(GuiGraphics graphics, float partialTick) {
        for (IGuiOverlay overlay : overlays) overlay.render(forgeGui, graphics, partialTick, graphics.m_280182_(), graphics.m_280206_());
    }
}

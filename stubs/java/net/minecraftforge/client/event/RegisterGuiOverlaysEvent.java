// Stand-in for Forge's RegisterGuiOverlaysEvent.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.Gui;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    private final Gui gui;
    private final String namespace;

    public RegisterGuiOverlaysEvent(Gui gui, String namespace) { this.gui = gui; this.namespace = namespace; }

    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        // The namespace comes from the constructor, where the game takes the active mod's.
        gui.addOverlayAbove(other, new ResourceLocation(namespace, id), overlay);
    }
}

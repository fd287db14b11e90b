// Stand-in for Minecraft's Style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, ClickEvent clickEvent) {
    public static final Style EMPTY = new Style(null, null);

    /**
     * Keeps non-colour formats too; Minecraft's withColor stores null.
     */
    public Style m_131140_(ChatFormatting color) { return new Style(color, clickEvent); } // withColor
    public Style m_131142_(ClickEvent clickEvent) { return new Style(color, clickEvent); } // withClickEvent
}

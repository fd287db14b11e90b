// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    public String key() { return key; }
    public Object[] args() { return args; }
    /**
     * Every format is stored as the colour, whereas Minecraft's withStyle sets BOLD, ITALIC and
     * similar formats as their own style flags.
     */
    public MutableComponent m_130940_(ChatFormatting format) { style = style.m_131140_(format); return this; } // withStyle
    public MutableComponent m_130938_(UnaryOperator<Style> change) { style = change.apply(style); return this; } // withStyle
    @Override public Style getStyle() { return style; }
    @Override public String getString() {
        if (key == null) return text;
        return Language.format(key, Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : arg).toArray());
    }
    @Override public String toString() { return getString(); }
}

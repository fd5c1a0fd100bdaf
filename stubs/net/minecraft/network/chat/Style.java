// Stand-in for Minecraft 1.20.1's Style: only what the components Thaumic Concilium styles need.
package net.minecraft.network.chat;

import java.util.Objects;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style f_131099_ = new Style(null); // EMPTY

    private final TextColor color;

    private Style(TextColor color) {
        this.color = color;
    }

    public Style m_131157_(ChatFormatting format) { // applyFormat
        TextColor applied = TextColor.m_131270_(format);
        // Only colours are kept: bold, italic, reset and other formats return this style
        // unchanged, unlike Minecraft.
        return applied == null ? this : new Style(applied);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Style style && Objects.equals(style.color, color);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(color);
    }

    @Override
    public String toString() {
        return "Style{color=" + color + "}";
    }
}

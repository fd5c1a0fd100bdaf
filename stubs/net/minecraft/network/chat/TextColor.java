// Stand-in for Minecraft 1.20.1's TextColor: only what Style needs.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class TextColor {
    private final int value;
    private final String name;

    private TextColor(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public static TextColor m_131270_(ChatFormatting format) { // fromLegacyFormat
        Integer color = format.m_126665_();
        // A new color is built on each call; Minecraft returns one cached instance per formatting
        // code.
        return color == null ? null : new TextColor(color, format.name().toLowerCase());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TextColor color && color.value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return name;
    }
}

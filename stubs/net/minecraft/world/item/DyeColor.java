// Stand-in for Minecraft 1.20.1's DyeColor: only the members Thaumic Concilium calls.
package net.minecraft.world.item;

import java.util.Locale;

public enum DyeColor {
    WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, LIGHT_GRAY, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

    /** getName */
    public String m_41065_() {
        return name().toLowerCase(Locale.ROOT);
    }
}

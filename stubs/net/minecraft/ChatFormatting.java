// Stand-in for Minecraft 1.20.1's ChatFormatting: only the members Thaumic Concilium calls.
package net.minecraft;

public enum ChatFormatting {
    DARK_BLUE('1', 0x0000AA),
    DARK_RED('4', 0xAA0000),
    DARK_PURPLE('5', 0xAA00AA);

    private final char code;
    private final Integer color;

    ChatFormatting(char code, Integer color) {
        this.code = code;
        this.color = color;
    }

    public Integer m_126665_() { // getColor
        return color;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}

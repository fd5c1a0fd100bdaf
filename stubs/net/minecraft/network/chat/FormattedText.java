// Stand-in for Minecraft 1.20.1's FormattedText: only the members Thaumic Concilium calls.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}

// Stand-in for Forge 1.20.1's KeyModifier: only the members Thaumic Concilium calls.
package net.minecraftforge.client.settings;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public enum KeyModifier {
    ALT;

    public boolean isActive(KeyConflictContext context) {
        // This polls window handle 0, while Forge checks the Alt keys of the game's own window.
        return InputConstants.m_84830_(0L, GLFW.GLFW_KEY_LEFT_ALT) || InputConstants.m_84830_(0L, GLFW.GLFW_KEY_RIGHT_ALT);
    }

    public Component getCombinedName(InputConstants.Key key, Supplier<Component> defaultLogic) {
        return Component.m_237110_("forge.controlsgui.alt", defaultLogic.get());
    }
}

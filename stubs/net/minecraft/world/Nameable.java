// Stand-in for Minecraft 1.20.1's Nameable: only the members Thaumic Concilium calls.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public interface Nameable {
    /** getName */
    Component m_7755_();

    /** getCustomName */
    default Component m_7770_() {
        return null;
    }

    /** getDisplayName */
    default Component m_5446_() {
        return m_7755_();
    }
}

// Stand-in for Minecraft 1.20.1's Clearable: only the members Thaumic Concilium calls.
package net.minecraft.world;

public interface Clearable {
    /** clearContent */
    void m_6211_();
}

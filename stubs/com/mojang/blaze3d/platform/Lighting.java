// Stand-in for Minecraft 1.20.1's Lighting: only the members Thaumic Concilium calls. The light directions are GPU state, which the host does not keep.
package com.mojang.blaze3d.platform;

public class Lighting {
    public static void m_84931_() {
    }

    public static void m_166384_() {
    }
}

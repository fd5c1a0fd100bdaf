// Stand-in for Minecraft 1.20.1's GlStateManager: only the members Thaumic Concilium calls.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public enum SourceFactor {
        ONE, SRC_COLOR
    }

    public enum DestFactor {
        ONE, ONE_MINUS_SRC_ALPHA
    }
}

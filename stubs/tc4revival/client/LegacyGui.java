// Stand-in for tc4revival's LegacyGui: only the members Thaumic Concilium calls.
package tc4revival.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/** Thaumcraft 4 style texture blits. */
public final class LegacyGui {
    private LegacyGui() {
    }

    /** A 256x256 texture region of the given size at (u, v). */
    public static void blit(GuiGraphics graphics, ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        graphics.m_280218_(texture, x, y, u, v, width, height);
    }

    /** A region of uWidth x vHeight at (u, v) of a textureWidth x textureHeight texture, drawn scaled to width x height. */
    public static void blit(GuiGraphics graphics, ResourceLocation texture, int x, int y, int width, int height, float u, float v,
            int uWidth, int vHeight, int textureWidth, int textureHeight) {
        graphics.m_280411_(texture, x, y, width, height, u, v, uWidth, vHeight, textureWidth, textureHeight);
    }
}

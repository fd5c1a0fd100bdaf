/*
 * Draws the lithographer menu using only its background texture at the screen origin and full
 * image size, with the default labels left out. The render pass draws the dimmed backdrop, then
 * the slots and items, then any hovered tooltip.
 */
package dorvefen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import tc4revival.client.LegacyGui;

/** Lithographer container screen that draws only its background texture. */
public final class LithographerScreen extends AbstractContainerScreen<LithographerMenu> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.parse("thaumicconcilium:textures/gui/lithographer.png");

    public LithographerScreen(LithographerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partial, int mouseX, int mouseY) {
        LegacyGui.blit(graphics, TEXTURE, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partial) {
        // The backdrop goes first so the container draws over it, and tooltips go last so they
        // stay on top.
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partial);
        m_280072_(graphics, mouseX, mouseY);
    }
}

/*
 * Client screen for ThaumaturgeMenu that paints the pech background, adds a dice overlay while the
 * menu's ready() holds, and turns a click on that overlay into a menu button press with a dice
 * sound.
 */
package dorvefen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import tc4revival.client.LegacyGui;
import tc4revival.content.TCSounds;

/** @brief Screen for the thaumaturge die reroll. @details Draws the pech GUI background; renders the glowing reroll dice overlay if reroll is ready; handles dice-click to reroll actions. */
public class ThaumaturgeScreen extends AbstractContainerScreen<ThaumaturgeMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation.parse("thaumcraft:textures/gui/gui_pech.png");

    public ThaumaturgeScreen(ThaumaturgeMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void m_7286_(GuiGraphics g, float partial, int x, int y) {
        LegacyGui.blit(g, TEXTURE, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
        if (f_97732_.ready()) LegacyGui.blit(g, TEXTURE, f_97735_ + 67, f_97736_ + 24, 176, 0, 25, 25);
    }

    @Override
    protected void m_280003_(GuiGraphics g, int x, int y) {
    }

    @Override
    public void m_88315_(GuiGraphics g, int x, int y, float partial) {
        // Order matters: m_280273_ paints before the container so it sits underneath, and
        // m_280072_ runs after it so its output lands on top.
        m_280273_(g);
        super.m_88315_(g, x, y, partial);
        m_280072_(g, x, y);
    }

    @Override
    public boolean m_6375_(double x, double y, int button) {
        // The hit box is the same 25 by 25 square the overlay is drawn in, so with a left edge of
        // 100, x must fall from 167 up to but not including 192; clicks while not ready fall
        // through to the superclass.
        if (x >= f_97735_ + 67 && x < f_97735_ + 92 && y >= f_97736_ + 24 && y < f_97736_ + 49 && f_97732_.ready()) {
            f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, 0);
            // Pitch is 0.95 plus a tenth of m_188501_, so a draw of 0.5 gives a pitch of 1.0.
            f_96541_.f_91074_.m_5496_(TCSounds.PECH_DICE.get(), 0.5F,
                    0.95F + f_96541_.f_91073_.f_46441_.m_188501_() * 0.1F);
            return true;
        }
        return super.m_6375_(x, y, button);
    }
}

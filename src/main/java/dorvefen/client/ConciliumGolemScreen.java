/*
 * Container screen for the golem menu. The background pass draws up to six filter samples per
 * page, page arrows, and for the valet task colour markers and three toggles, then the golem
 * preview. Clicks on those regions become numeric button ids sent through the game mode to the
 * server: sample index, sample index plus sample count, 50–52 for toggles, and 66/67 for paging.
 */
package dorvefen.client;

import dorvefen.ConciliumGolems;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;

import tc4revival.client.LegacyGui;
import tc4revival.content.GolemConfiguration;
import tc4revival.content.GolemMenu;
import tc4revival.content.TallowCandleBlock;

public final class ConciliumGolemScreen extends AbstractContainerScreen<GolemMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation.parse("thaumcraft:textures/gui/guigolem.png");

    public ConciliumGolemScreen(GolemMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    /**
     * The constant is the receiver of equals, so a null custom task counts as not valet.
     */
    private boolean valet() {
        return ConciliumGolems.VALET.equals(f_97732_.golem().configuration().customTask());
    }

    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        LegacyGui.blit(graphics, TEXTURE, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
        GolemConfiguration config = f_97732_.golem().configuration();
        // Two rows per column: i = 3 gives column 1 and row 1, so x = left + 124 and y = top + 43.
        for (int i = 0; i < Math.min(6, f_97732_.sampleCount()); i++) {
            int x = f_97735_ + 96 + i / 2 * 28;
            int y = f_97736_ + 12 + i % 2 * 31;
            // The golem material's ordinal selects a 24-pixel-tall row of the texture.
            LegacyGui.blit(graphics, TEXTURE, x, y, 184, config.material().ordinal() * 24, 24, 24);
            if (valet() && config.upgrades(4) > 0) {
                LegacyGui.blit(graphics, TEXTURE, x, y - 8, 72, 168, 24, 12);
                // Filter indices run across pages: page 1, slot 2 reads index 8. A negative colour
                // means none, and no swatch is drawn.
                int color = f_97732_.golem().filters().color(i + f_97732_.page() * 6);
                if (color >= 0) {
                    int rgb = TallowCandleBlock.COLORS[color];
                    // Splits the packed RGB into 0–1 channels to tint the swatch. The tint is
                    // reset to white right after so later blits are unaffected.
                    graphics.m_280246_((rgb >> 16 & 0xFF) / 255.0F, (rgb >> 8 & 0xFF) / 255.0F, (rgb & 0xFF) / 255.0F, 1.0F);
                    LegacyGui.blit(graphics, TEXTURE, x + 9, y - 5, 0, 176, 6, 6);
                    graphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
                }
            }
        }
        if (f_97732_.maxPage() > 0) {
            // Each arrow uses sprite row 200 when paging that way is possible and row 208
            // otherwise, matching the click checks.
            LegacyGui.blit(graphics, TEXTURE, f_97735_ + 111, f_97736_ + 68, 0, f_97732_.page() > 0 ? 200 : 208, 24, 8);
            LegacyGui.blit(graphics, TEXTURE, f_97735_ + 135, f_97736_ + 68, 24, f_97732_.page() < f_97732_.maxPage() ? 200 : 208, 24, 8);
        }
        if (valet()) {
            for (int i = 0; i < 3; i++) {
                LegacyGui.blit(graphics, TEXTURE, f_97735_ + 42, f_97736_ + 40 + i * 10, 8, 168, 8, 8);
                // A toggle that is off gets a second overlay sprite drawn over its box.
                if (!config.toggle(i)) {
                    LegacyGui.blit(graphics, TEXTURE, f_97735_ + 42, f_97736_ + 40 + i * 10, 8, 176, 8, 8);
                }
                // The label key combines index and state, for example
                // gui.thaumicconcilium.valet.1.true.
                small(graphics, Component.m_237115_("gui.thaumicconcilium.valet." + i + "." + config.toggle(i)),
                        f_97735_ + 52, f_97736_ + 42 + i * 10);
            }
        }
        ConciliumGolemPreview.render(graphics, f_97732_.golem());
    }

    /**
     * Translating before scaling keeps x and y in screen units while the text is drawn at half
     * size.
     */
    private void small(GuiGraphics graphics, Component label, int x, int y) {
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(x, y, 0.0F);
        graphics.m_280168_().m_85841_(0.5F, 0.5F, 0.5F);
        graphics.m_280614_(f_96547_, label, 0, 0, 0xDDDDDD, false);
        graphics.m_280168_().m_85849_();
    }

    /**
     * Text is drawn at half scale, so coordinates are doubled. Wrapping at 110 is 55 GUI pixels,
     * and the page counter at (323, 140) lands near (161, 70), just right of the arrows.
     */
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_85841_(0.5F, 0.5F, 0.5F);
        int lineY = 22;
        for (FormattedCharSequence line : f_96547_.m_92923_(Component.m_237115_(valet() ? "tc.valet.gui.text" : "tc.assistant.gui.text"), 110)) {
            graphics.m_280649_(f_96547_, line, 80, lineY, 0xDDDDDD, false);
            lineY += f_96547_.f_92710_;
        }
        if (f_97732_.maxPage() > 0) {
            graphics.m_280056_(f_96547_, (f_97732_.page() + 1) + "/" + (f_97732_.maxPage() + 1), 323, 140, 0xDDDDDD, false);
        }
        graphics.m_280168_().m_85849_();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Dims the world behind before the container draws, and draws tooltips after it so they
        // sit on top.
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
    }

    /**
     * Box coordinates are relative to the screen origin, with inclusive left and top edges and
     * exclusive right and bottom edges.
     */
    private boolean inside(double x, double y, int bx, int by, int w, int h) {
        return x >= f_97735_ + bx && x < f_97735_ + bx + w && y >= f_97736_ + by && y < f_97736_ + by + h;
    }

    /**
     * Always returns true, so any handled click is reported as consumed.
     */
    private boolean send(int id) {
        f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, id);
        return true;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (valet()) {
            if (f_97732_.golem().configuration().upgrades(4) > 0) {
                for (int i = 0; i < Math.min(6, f_97732_.sampleCount()); i++) {
                    // Each marker has two 8×12 zones. The left one sends the global sample index,
                    // and the right one adds the sample count: with 6 samples on page 0, the right
                    // zone of slot 1 sends 7.
                    if (inside(mouseX, mouseY, 96 + i / 2 * 28, 4 + i % 2 * 31, 8, 12)) {
                        return send(i + f_97732_.page() * 6);
                    }
                    if (inside(mouseX, mouseY, 112 + i / 2 * 28, 4 + i % 2 * 31, 8, 12)) {
                        return send(i + f_97732_.page() * 6 + f_97732_.sampleCount());
                    }
                }
            }
            for (int i = 0; i < 3; i++) {
                if (inside(mouseX, mouseY, 42, 40 + i * 10, 8, 8)) {
                    return send(50 + i);
                }
            }
        }
        // The arrows are only clickable when drawn as enabled, sending 66 for back and 67 for
        // forward.
        if (f_97732_.page() > 0 && inside(mouseX, mouseY, 111, 68, 24, 8)) {
            return send(66);
        }
        if (f_97732_.page() < f_97732_.maxPage() && inside(mouseX, mouseY, 135, 68, 24, 8)) {
            return send(67);
        }
        // Clicks outside these regions fall through to normal slot handling.
        return super.m_6375_(mouseX, mouseY, button);
    }
}

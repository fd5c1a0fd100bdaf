/*
 * Screen that lays the given powder types out as a centred row of 16-pixel shard icons, 20 pixels
 * apart, and highlights the icon under the mouse. A left click on an icon sends that type and the
 * hand through ShardSelection, then closes the screen. The list is copied when the screen is
 * built, so its order and length stay fixed while it is open.
 */
package dorvefen;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;

/** The Alt+J choice of powder: one shard icon per type the player carries; clicking one loads that powder in the mill. */
public final class ShardMillScreen extends Screen {
    private final InteractionHand hand;
    private final List<PowderType> types;

    public ShardMillScreen(InteractionHand hand, List<PowderType> types) {
        super(Component.m_237115_("key.thaumicconcilium.choose_shard"));
        this.hand = hand;
        this.types = List.copyOf(types);
    }

    /**
     * The row starts half its width left of centre, counting each slot as 20 pixels. With 3 types
     * on a screen 320 wide, it starts at 160 - 30 = 130.
     */
    private int left() { return f_96543_ / 2 - types.size() * 10; }

    private int top() { return f_96544_ / 2 - 8; }

    @Override
    public void m_88315_(GuiGraphics graphics, int x, int y, float partial) {
        m_280273_(graphics);
        for (int i = 0; i < types.size(); i++) {
            int left = left() + i * 20, top = top();
            if (x >= left && x < left + 16 && y >= top && y < top + 16) graphics.m_280509_(left - 2, top - 2, left + 18, top + 18, 0x80FFFFFF);
            graphics.m_280480_(types.get(i).shard(), left, top);
        }
        super.m_88315_(graphics, x, y, partial);
    }

    @Override
    public boolean m_6375_(double x, double y, int button) {
        // The click index counts 20-pixel cells that start 2 pixels left of the first icon,
        // matching the highlight box across. Each cell is therefore 20 wide, while each drawn icon
        // is 16.
        int index = (int) Math.floor((x - left() + 2) / 20);
        if (button == 0 && index >= 0 && index < types.size() && y >= top() && y < top() + 16) {
            ShardSelection.send(hand, types.get(index));
            m_7379_();
            return true;
        }
        return super.m_6375_(x, y, button);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}

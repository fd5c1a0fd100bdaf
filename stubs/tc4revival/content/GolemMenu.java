// Stand-in for tc4revival's GolemMenu: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

/**
 * The golem command screen's menu, without slots. Buttons: 66/67 page back/forward, 50-52 flip toggles 0-2,
 * 0..n-1 and n..2n-1 cycle the colour of filter sample i forward or back (n = sample count).
 */
public class GolemMenu extends AbstractContainerMenu {
    private final GolemEntity golem;
    private int page;

    public GolemMenu(MenuType<?> type, int id, Inventory inventory, GolemEntity golem) {
        super(type, id);
        this.golem = golem;
    }

    public GolemEntity golem() {
        return golem;
    }

    public int page() {
        return page;
    }

    public int sampleCount() {
        return golem.filters().size();
    }

    public int maxPage() {
        return Math.max(0, (sampleCount() - 1) / 6);
    }

    public boolean m_6875_(Player player) {
        return golem.m_6084_() && player.m_20280_(golem) <= 64.0;
    }

    public boolean m_6366_(Player player, int button) {
        if (button == 66 && page > 0) page--;
        else if (button == 67 && page < maxPage()) page++;
        else if (button >= 50 && button <= 52) golem.configuration().toggle(button - 50, !golem.configuration().toggle(button - 50));
        else if (button >= 0 && button < sampleCount() * 2) {
            int index = button % sampleCount();
            int step = button < sampleCount() ? 1 : -1;
            golem.filters().color(index, (byte) (Math.floorMod(golem.filters().color(index) + 1 + step, 17) - 1));
        } else return false;
        return true;
    }

    public ItemStack m_7648_(Player player, int slot) {
        return ItemStack.f_41583_;
    }
}

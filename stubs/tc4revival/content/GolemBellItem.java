// Stand-in for tc4revival's GolemBellItem: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.world.item.Item;

public class GolemBellItem extends Item {
    public GolemBellItem() {
        super(new Item.Properties().m_41487_(1));
    }
}

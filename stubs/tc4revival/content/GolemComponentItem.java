// Stand-in for tc4revival's GolemComponentItem: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.world.item.Item;

/** A golem upgrade or core item. */
public class GolemComponentItem extends Item {
    public final byte upgrade;

    public GolemComponentItem(byte upgrade) {
        super(new Item.Properties());
        this.upgrade = upgrade;
    }
}

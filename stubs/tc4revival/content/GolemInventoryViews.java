// Stand-in for tc4revival's GolemInventoryViews: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

/** A golem's view of the inventory at its home. */
public final class GolemInventoryViews {
    private GolemInventoryViews() {
    }

    /** The container at pos as an item handler, or null if there is none. */
    public static IItemHandler single(ServerLevel level, BlockPos pos, Direction face) {
        if (pos == null || !level.m_46805_(pos) || !(level.m_7702_(pos) instanceof Container container)) return null;
        return new IItemHandler() {
            public int getSlots() {
                return container.m_6643_();
            }

            public ItemStack getStackInSlot(int slot) {
                return container.m_8020_(slot);
            }

            public ItemStack extractItem(int slot, int amount, boolean simulate) {
                ItemStack present = container.m_8020_(slot);
                if (present.m_41619_() || amount <= 0) return ItemStack.f_41583_;
                if (simulate) return present.m_255036_(Math.min(amount, present.m_41613_()));
                ItemStack taken = container.m_7407_(slot, amount);
                container.m_6596_();
                return taken;
            }
        };
    }
}

// Stand-in for Minecraft 1.20.1's AbstractContainerMenu: only the members Thaumic Concilium calls.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    public final int f_38840_;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    /** getType */
    public MenuType<?> m_6772_() {
        if (menuType == null) {
            throw new UnsupportedOperationException("Unable to construct this menu by type");
        }
        return menuType;
    }

    /** addSlot */
    protected Slot m_38897_(Slot slot) {
        // Only indexes and stores the slot; vanilla also adds entries to its last-slot and
        // remote-slot lists for syncing, which this stub does not have.
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    /** stillValid */
    public abstract boolean m_6875_(Player player);

    /** quickMoveStack */
    public abstract ItemStack m_7648_(Player player, int index);

    /** clickMenuButton */
    public boolean m_6366_(Player player, int button) {
        return false;
    }

    /** removed: what the cursor still holds goes back to the player. */
    public void m_6877_(Player player) {
        if (!carried.m_41619_() && !player.m_9236_().f_46443_) {
            // Any server-side player gets the stack through m_150079_ here; vanilla puts it back
            // with placeItemBackInInventory for a server player and drops it when the player is
            // dead or disconnected.
            player.m_150109_().m_150079_(carried);
            carried = ItemStack.f_41583_;
        }
    }

    /** clearContainer: the container's items go into the player's inventory, or drop at the player. */
    protected void m_150411_(Player player, Container container) {
        // Runs on either side and for any player, passing each removed stack to m_150079_; vanilla
        // drops every item when the player is dead or disconnected and otherwise places them back
        // only for a server player.
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            player.m_150109_().m_150079_(container.m_8016_(slot));
        }
    }

    /** getCarried */
    public ItemStack m_142621_() {
        return carried;
    }

    /** clicked: picking up and placing with the cursor, shift-moving, and swapping with a hotbar slot. */
    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        if (type == ClickType.PICKUP && slotId == -999) {
            if (!carried.m_41619_()) {
                player.m_36176_(button == 0 ? carried : carried.m_41620_(1), true);
                if (button == 0) {
                    carried = ItemStack.f_41583_;
                }
            }
            return;
        }
        // THROW, CLONE, PICKUP_ALL and QUICK_CRAFT clicks fall through and do nothing here, while
        // vanilla handles each of them.
        if (slotId < 0 || slotId >= f_38839_.size()) {
            return;
        }
        Slot slot = f_38839_.get(slotId);
        if (type == ClickType.QUICK_MOVE) {
            if (!slot.m_8010_(player)) {
                return;
            }
            ItemStack moved = m_7648_(player, slotId);
            while (!moved.m_41619_() && moved.m_41720_() == slot.m_7993_().m_41720_()) {
                moved = m_7648_(player, slotId);
            }
        } else if (type == ClickType.PICKUP) {
            pickup(slot, button, player);
        } else if (type == ClickType.SWAP) {
            swap(slot, button, player);
        }
    }

    private void pickup(Slot slot, int button, Player player) {
        ItemStack held = slot.m_7993_();
        if (held.m_41619_()) {
            if (!carried.m_41619_() && slot.m_5857_(carried)) {
                int amount = Math.min(button == 0 ? carried.m_41613_() : 1, slot.m_5866_(carried));
                slot.m_5852_(carried.m_41620_(amount));
            }
        } else if (slot.m_8010_(player)) {
            if (carried.m_41619_()) {
                carried = slot.m_6201_(button == 0 ? held.m_41613_() : (held.m_41613_() + 1) / 2);
                slot.m_142406_(player, carried);
            } else if (slot.m_5857_(carried)) {
                if (ItemStack.m_150942_(held, carried)) {
                    int amount = Math.min(button == 0 ? carried.m_41613_() : 1, slot.m_5866_(carried) - held.m_41613_());
                    if (amount > 0) {
                        carried.m_41774_(amount);
                        held.m_41764_(held.m_41613_() + amount);
                        slot.m_6654_();
                    }
                } else if (carried.m_41613_() <= slot.m_5866_(carried)) {
                    slot.m_5852_(carried);
                    carried = held;
                    slot.m_142406_(player, held);
                }
            }
        }
    }

    private void swap(Slot slot, int button, Player player) {
        Container inventory = player.m_150109_();
        ItemStack hotbar = inventory.m_8020_(button);
        ItemStack held = slot.m_7993_();
        if (hotbar.m_41619_() && held.m_41619_()) {
            return;
        }
        if (hotbar.m_41619_()) {
            if (slot.m_8010_(player)) {
                inventory.m_6836_(button, held);
                slot.m_5852_(ItemStack.f_41583_);
                slot.m_142406_(player, held);
            }
        } else if (held.m_41619_()) {
            if (slot.m_5857_(hotbar)) {
                int max = slot.m_5866_(hotbar);
                if (hotbar.m_41613_() > max) {
                    slot.m_5852_(hotbar.m_41620_(max));
                } else {
                    inventory.m_6836_(button, ItemStack.f_41583_);
                    slot.m_5852_(hotbar);
                }
            }
        } else if (slot.m_8010_(player) && slot.m_5857_(hotbar) && hotbar.m_41613_() <= slot.m_5866_(hotbar)) {
            inventory.m_6836_(button, held);
            slot.m_5852_(hotbar);
            slot.m_142406_(player, held);
        }
    }

    /** moveItemStackTo: merges into matching stacks in [start, end), then fills the first empty slot. */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41741_() > 1 && !stack.m_41768_()) {
            for (int i = reverse ? end - 1 : start; !stack.m_41619_() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                ItemStack target = slot.m_7993_();
                if (!target.m_41619_() && ItemStack.m_150942_(stack, target)) {
                    int total = target.m_41613_() + stack.m_41613_();
                    int max = slot.m_5866_(stack);
                    if (total <= max) {
                        stack.m_41764_(0);
                        target.m_41764_(total);
                        slot.m_6654_();
                        moved = true;
                    } else if (target.m_41613_() < max) {
                        stack.m_41774_(max - target.m_41613_());
                        target.m_41764_(max);
                        slot.m_6654_();
                        moved = true;
                    }
                }
            }
        }
        if (!stack.m_41619_()) {
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(stack.m_41620_(Math.min(stack.m_41613_(), slot.m_6641_())));
                    slot.m_6654_();
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }
}

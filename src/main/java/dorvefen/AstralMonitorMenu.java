/*
 * A menu for placing or removing the wand stored inside an AstralMonitor. One slot, backed by a
 * one-item container, mirrors the monitor's "wand" tag; on the server every change writes the tag
 * back and drops the cached "vals". The player inventory follows, with the slot holding the
 * monitor locked against moves, swaps and quick-moves. Each interaction first checks m_6875_,
 * which needs the same monitor stack still in that slot.
 */
package dorvefen;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.RegistryObject;

public final class AstralMonitorMenu extends AbstractContainerMenu {
    /**
     * The client instance is built from the buffer, which carries the slot index written when the
     * screen was opened.
     */
    public static final RegistryObject<MenuType<AstralMonitorMenu>> TYPE =
            ThaumaturgeMenu.MENUS.register("astral_monitor", () -> IForgeMenuType.create(AstralMonitorMenu::new));

    private final Player owner;
    private final ItemStack monitor;
    private final int carrierSlot;
    private final SimpleContainer contents;
    /**
     * False while the constructor fills the slot, so that initial fill does not write the tag
     * back.
     */
    private boolean initialized;

    public AstralMonitorMenu(int id, Inventory inventory, FriendlyByteBuf buffer) {
        this(id, inventory, buffer.m_130242_());
    }

    public AstralMonitorMenu(int id, Inventory inventory, int carrierSlot) {
        super(TYPE.get(), id);
        this.owner = inventory.f_35978_;
        // An out-of-range index falls back to the selected hotbar slot.
        this.carrierSlot = carrierSlot >= 0 && carrierSlot < inventory.m_6643_()
                ? carrierSlot : inventory.f_35977_;
        this.monitor = inventory.m_8020_(this.carrierSlot);
        this.contents = new SimpleContainer(1) {
            @Override
            public void m_6596_() {
                super.m_6596_();
                if (initialized && !owner.m_9236_().f_46443_) {
                    // An empty slot still writes a saved empty stack under "wand", replacing the
                    // old wand.
                    monitor.m_41784_().m_128365_("wand", m_8020_(0).m_41739_(new CompoundTag()));
                    // Drop cached readings; the next inventory tick refills them.
                    monitor.m_41783_().m_128473_("vals");
                    // Marks the player inventory changed so the edited monitor stack is saved and
                    // synced.
                    owner.m_150109_().m_6596_();
                }
            }
        };
        // Only the server loads the stored wand into the slot.
        if (!owner.m_9236_().f_46443_) {
            contents.m_6836_(0, AstralMonitor.stored(monitor));
        }
        // The wand slot holds one item and takes only stacks that AstralMonitor.accepts allows.
        this.m_38897_(new Slot(contents, 0, 78, 30) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return AstralMonitor.accepts(stack);
            }

            @Override
            public int m_6641_() {
                return 1;
            }
        });
        // Inventory indices 9 to 35 form the three main rows, 0 to 8 the hotbar row below, on an
        // 18-pixel grid.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                addInventorySlot(inventory, 9 + row * 9 + column, 8 + column * 18, 84 + row * 18);
            }
        }
        for (int column = 0; column < 9; column++) {
            addInventorySlot(inventory, column, 8 + column * 18, 142);
        }
        initialized = true;
    }

    /**
     * The slot matching carrierSlot can be neither picked up from nor placed into, so the monitor
     * cannot be moved while open.
     */
    private void addInventorySlot(Inventory inventory, int slot, int x, int y) {
        m_38897_(new Slot(inventory, slot, x, y) {
            @Override
            public boolean m_8010_(Player player) {
                return slot != carrierSlot;
            }

            @Override
            public boolean m_5857_(ItemStack stack) {
                return slot != carrierSlot;
            }
        });
    }

    @Override
    public boolean m_6875_(Player player) {
        // Identity comparison: any swap or replacement of the monitor stack closes the menu.
        return player == owner && player.m_6084_() && player.m_150109_().m_8020_(carrierSlot) == monitor
                && monitor.m_41720_() instanceof AstralMonitor;
    }

    @Override
    public void m_150399_(int slot, int button, ClickType type, Player player) {
        // Only the server refuses clicks on an invalid menu.
        if (!player.m_9236_().f_46443_ && !m_6875_(player)) return;
        // Blocks a swap whose button equals the carrier slot, covering both hotbar keys and the
        // off-hand index 40.
        if (type == ClickType.SWAP && button == carrierSlot) return;
        // Ignores any click on the slot that holds the monitor.
        if (slot >= 0 && slot < f_38839_.size() && f_38839_.get(slot).f_40218_ == player.m_150109_()
                && f_38839_.get(slot).m_150661_() == carrierSlot) return;
        super.m_150399_(slot, button, type, player);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Returns an empty stack to stop the shift-click loop on refusal, a bad index, an empty or
        // locked slot.
        if (!m_6875_(player) || index < 0 || index >= f_38839_.size()) return ItemStack.f_41583_;
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_() || !slot.m_8010_(player)) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        // From the wand slot, moves into the inventory slots starting from the end; from the
        // inventory, only accepted stacks go into slot 0.
        if (index == 0) {
            if (!m_38903_(stack, 1, f_38839_.size(), true)) return ItemStack.f_41583_;
        } else if (!AstralMonitor.accepts(stack) || !m_38903_(stack, 0, 1, false)) return ItemStack.f_41583_;
        // An emptied source slot is cleared; otherwise it is marked changed so the shrunken stack
        // is saved.
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        slot.m_142406_(player, stack);
        return copy;
    }
}

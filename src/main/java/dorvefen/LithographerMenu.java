/*
 * Lays out four machine slots in a diamond above the standard player inventory of 27 main slots
 * and 9 hotbar slots. On the client the tile is found from a block position in the buffer; if it
 * is not there, the slots bind to a scratch four-slot container and the menu reports itself
 * invalid. Shift-click moves items between the machine slots and the player slots.
 */
package dorvefen;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.RegistryObject;

/** Four astral monitor slots plus the vanilla player inventory. */
public final class LithographerMenu extends AbstractContainerMenu {
    /**
     * Created through `IForgeMenuType` so the client constructor receives the extra buffer with
     * the position.
     */
    public static final RegistryObject<MenuType<LithographerMenu>> TYPE =
            ThaumaturgeMenu.MENUS.register("lithographer", () -> IForgeMenuType.create(LithographerMenu::new));

    private final LithographerBlockEntity tile;

    public LithographerMenu(int id, Inventory inventory, FriendlyByteBuf buffer) {
        this(id, inventory, inventory.f_35978_.m_9236_().m_7702_(buffer.m_130135_()) instanceof LithographerBlockEntity value ? value : null);
    }

    public LithographerMenu(int id, Inventory inventory, LithographerBlockEntity tile) {
        super(TYPE.get(), id);
        this.tile = tile;
        Container contents = tile == null ? new SimpleContainer(4) : tile;
        // Left, top, right and bottom positions for slots 0 to 3.
        int[][] positions = { { 52, 30 }, { 80, 2 }, { 108, 30 }, { 80, 58 } };
        for (int i = 0; i < 4; i++) {
            m_38897_(new Slot(contents, i, positions[i][0], positions[i][1]) {
                @Override
                public boolean m_5857_(ItemStack stack) {
                    return stack.m_41720_() instanceof AstralMonitor && AstralMonitor.accepts(AstralMonitor.stored(stack));
                }

                @Override
                public int m_6641_() {
                    return 1;
                }
            });
        }
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Menu indices 4 to 30 map to inventory slots 9 to 35; indices 31 to 39 below map
                // to hotbar slots 0 to 8.
                m_38897_(new Slot(inventory, 9 + row * 9 + col, 8 + 18 * col, 84 + 18 * row));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(inventory, col, 8 + 18 * col, 142));
        }
    }

    @Override
    public boolean m_6875_(Player player) {
        return tile != null && tile.m_6542_(player);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Returns empty for an invalid menu or an out-of-range index, which also ends the
        // shift-click loop.
        if (!m_6875_(player) || index < 0 || index >= f_38839_.size()) {
            return ItemStack.f_41583_;
        }
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack original = stack.m_41777_();
        // Machine items fill the player slots starting from the end; player items go to the
        // machine only if slot 0's rule accepts them, which is the same rule all four slots share.
        if (index < 4) {
            if (!m_38903_(stack, 4, f_38839_.size(), true)) {
                return ItemStack.f_41583_;
            }
        } else if (!f_38839_.get(0).m_5857_(stack) || !m_38903_(stack, 0, 4, false)) {
            return ItemStack.f_41583_;
        }
        // An emptied source slot is cleared; otherwise it is only marked changed.
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        slot.m_142406_(player, stack);
        return original;
    }
}

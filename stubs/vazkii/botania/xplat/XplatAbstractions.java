// Stand-in for Botania 1.20.1's XplatAbstractions: only the members Thaumic Concilium calls.
package vazkii.botania.xplat;

import net.minecraft.world.item.ItemStack;

import vazkii.botania.api.mana.ManaItem;
import vazkii.botania.common.item.ManaTabletItem;

public interface XplatAbstractions {
    /** Forge's implementation: the mana item capability that Botania attaches to its mana-holding stacks. */
    XplatAbstractions INSTANCE = stack -> !stack.m_41619_() && stack.m_41720_() instanceof ManaTabletItem
            ? new ManaTabletItem.ManaItemImpl(stack) : null;

    ManaItem findManaItem(ItemStack stack);
}

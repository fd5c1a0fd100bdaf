// Stand-in for Botania 1.20.1's ManaTabletItem: a mana item keeping its mana in the stack's NBT.
package vazkii.botania.common.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import vazkii.botania.api.mana.ManaItem;

/**
 * Stores per-tablet mana in the stack's NBT and multiplies it by stack size, so two tablets
 * holding 100 each report 200; creative tablets report MAX_MANA unscaled.
 */
public class ManaTabletItem extends Item {
    public static final int MAX_MANA = 500000;
    private static final String TAG_MANA = "mana", TAG_CREATIVE = "creative";

    public ManaTabletItem(Item.Properties properties) {
        super(properties);
    }

    public static class ManaItemImpl implements ManaItem {
        private final ItemStack stack;

        public ManaItemImpl(ItemStack stack) {
            this.stack = stack;
        }

        private boolean flag(String key) {
            return stack.m_41782_() && stack.m_41783_().m_128471_(key);
        }

        @Override
        public int getMana() {
            return flag(TAG_CREATIVE) ? MAX_MANA
                    : (stack.m_41782_() ? stack.m_41783_().m_128451_(TAG_MANA) : 0) * stack.m_41613_();
        }

        @Override
        public int getMaxMana() {
            return MAX_MANA * stack.m_41613_();
        }

        @Override
        public void addMana(int mana) {
            if (flag(TAG_CREATIVE) || stack.m_41613_() <= 0)
                return;
            int total = Math.max(0, Math.min(getMana() + mana, getMaxMana()));
            stack.m_41784_().m_128405_(TAG_MANA, total / stack.m_41613_());
        }

        @Override
        public boolean canReceiveManaFromItem(ItemStack otherStack) {
            return !flag(TAG_CREATIVE);
        }

        @Override
        public boolean isNoExport() {
            return false;
        }
    }
}

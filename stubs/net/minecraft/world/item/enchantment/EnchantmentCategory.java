// Stand-in for Minecraft 1.20.1's EnchantmentCategory: only the categories of the enchantments Thaumic Concilium names.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.UseAnim;

public enum EnchantmentCategory {
    WEAPON {
        @Override
        public boolean m_7454_(Item item) {
            return item instanceof SwordItem;
        }
    },
    DIGGER {
        @Override
        public boolean m_7454_(Item item) {
            // Minecraft accepts only DiggerItem instances here, but this stub takes any damageable
            // non-sword item with no use animation.
            return !(item instanceof SwordItem) && item.m_41465_() && item.m_6164_(new ItemStack(item)) == UseAnim.NONE;
        }
    },
    BOW {
        @Override
        public boolean m_7454_(Item item) {
            return item.m_6164_(new ItemStack(item)) == UseAnim.BOW;
        }
    };

    /** canEnchant */
    public abstract boolean m_7454_(Item item);
}

// Stand-in for Witchery (DoomCat 1.20.1 port)'s ContractItem: an infernal contract that sets its target alight.
package com.emoniph.witchery.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ContractItem extends Item {
    public ContractItem(Item.Properties properties) {
        super(properties);
    }

    public boolean activate(ItemStack stack, LivingEntity target) {
        if (stack.m_41619_() || !target.m_6084_())
            return false;
        target.m_20254_(10);
        return true;
    }
}

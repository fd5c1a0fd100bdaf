// Stand-in for Minecraft 1.20.1's Animal: only the members Thaumic Concilium calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    public boolean m_6898_(ItemStack stack) { // isFood
        return stack.m_150930_(Items.f_42405_);
    }

    @Override
    public boolean m_6785_(double distance) {
        return false;
    }
}

// Stand-in for Minecraft 1.20.1's Enchantment: only the members Thaumic Concilium calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.item.ItemStack;

public class Enchantment {
    public final EnchantmentCategory f_44672_;
    private final int maxLevel;

    protected Enchantment(EnchantmentCategory category, int maxLevel) {
        this.f_44672_ = category;
        this.maxLevel = maxLevel;
    }

    /** getMaxLevel */
    public int m_6586_() {
        return maxLevel;
    }

    /** canEnchant */
    public boolean m_6081_(ItemStack stack) {
        return f_44672_.m_7454_(stack.m_41720_());
    }

    /** doPostAttack */
    public void m_7677_(LivingEntity attacker, Entity target, int level) {
    }

    /** doPostHurt */
    public void m_7675_(LivingEntity user, Entity attacker, int level) {
    }

    /** getDamageBonus: none for the enchantments named here. */
    public float m_7335_(int level, MobType type) {
        return 0.0F;
    }
}

// Stand-in for Minecraft 1.20.1's SwordItem: only the members Thaumic Concilium calls.
package net.minecraft.world.item;

public class SwordItem extends Item {
    public SwordItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
        super(properties.m_41499_(tier.m_6609_()));
    }
}

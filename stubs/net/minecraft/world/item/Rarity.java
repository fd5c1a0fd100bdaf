// Stand-in for Minecraft 1.20.1's Rarity: only the members Thaumic Concilium calls.
package net.minecraft.world.item;

public enum Rarity {
    COMMON, UNCOMMON, RARE, EPIC
}

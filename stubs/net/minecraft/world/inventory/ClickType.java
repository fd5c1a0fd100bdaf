// Stand-in for Minecraft 1.20.1's ClickType: only the members Thaumic Concilium calls.
package net.minecraft.world.inventory;

public enum ClickType {
    /**
     * Minecraft also has CLONE, THROW, QUICK_CRAFT and PICKUP_ALL after these.
     */
    PICKUP, QUICK_MOVE, SWAP
}

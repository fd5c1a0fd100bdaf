// Stand-in for Minecraft 1.20.1's UseAnim: only the members Thaumic Concilium calls.
package net.minecraft.world.item;

public enum UseAnim {
    /**
     * Minecraft has more constants, and BOW's ordinal there is not 1.
     */
    NONE, BOW
}

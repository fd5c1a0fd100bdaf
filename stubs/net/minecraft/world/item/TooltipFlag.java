// Stand-in for Minecraft 1.20.1's TooltipFlag: only the members Thaumic Concilium calls.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag f_256752_ = new Default(false, false);

    record Default(boolean advanced, boolean creative) implements TooltipFlag {
    }
}

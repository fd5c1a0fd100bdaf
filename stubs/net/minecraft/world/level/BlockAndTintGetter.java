// Stand-in for Minecraft 1.20.1's BlockAndTintGetter: only the members Thaumic Concilium calls.
package net.minecraft.world.level;

public interface BlockAndTintGetter extends BlockGetter {
}

// Stand-in for Minecraft 1.20.1's Enemy: only the members Thaumic Concilium calls.
package net.minecraft.world.entity.monster;

public interface Enemy {
}

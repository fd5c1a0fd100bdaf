// Stand-in for Minecraft 1.20.1's LivingEntity: only the members Thaumic Concilium calls.
package net.minecraft.world.entity;

public abstract class LivingEntity extends Entity {
}

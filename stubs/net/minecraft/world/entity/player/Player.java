// Stand-in for Minecraft 1.20.1's Player: only the members Thaumic Concilium calls.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;

public abstract class Player extends LivingEntity {
}

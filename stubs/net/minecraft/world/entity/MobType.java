// Stand-in for Minecraft 1.20.1's MobType: only the members Thaumic Concilium calls.
package net.minecraft.world.entity;

public class MobType {
    public static final MobType f_21640_ = new MobType(); // UNDEFINED
    public static final MobType f_21641_ = new MobType(); // UNDEAD
}

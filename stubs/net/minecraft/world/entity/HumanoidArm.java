// Stand-in for Minecraft 1.20.1's HumanoidArm: only the members Thaumic Concilium calls.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT;

    public HumanoidArm m_20828_() { // getOpposite
        return this == LEFT ? RIGHT : LEFT;
    }
}

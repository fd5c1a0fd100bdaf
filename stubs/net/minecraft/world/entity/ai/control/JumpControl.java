// Stand-in for Minecraft 1.20.1's JumpControl: only the members Thaumic Concilium calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class JumpControl {
    private final Mob mob;
    protected boolean f_24897_; // jump

    public JumpControl(Mob mob) {
        this.mob = mob;
    }

    public void m_24901_() { // jump
        f_24897_ = true;
    }

    public void m_8124_() { // tick
        mob.m_6862_(f_24897_);
        f_24897_ = false;
    }
}

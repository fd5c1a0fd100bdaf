// Stand-in for Minecraft 1.20.1's AgeableMob: only the members Thaumic Concilium calls.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    protected int f_146733_; // age

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    public abstract AgeableMob m_142606_(ServerLevel level, AgeableMob partner); // getBreedOffspring

    public int m_146764_() { // getAge
        return f_146733_;
    }

    /**
     * Minecraft also updates the synced baby flag and refreshes size when the age crosses zero;
     * this only stores it.
     */
    public void m_146762_(int age) { // setAge
        f_146733_ = age;
    }

    @Override
    public boolean m_6162_() {
        return f_146733_ < 0;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (m_6084_()) {
            if (f_146733_ < 0) m_146762_(f_146733_ + 1);
            else if (f_146733_ > 0) m_146762_(f_146733_ - 1);
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Age", f_146733_);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        m_146762_(tag.m_128451_("Age"));
    }
}

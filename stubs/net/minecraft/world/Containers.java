// Stand-in for Minecraft 1.20.1's Containers: only the members Thaumic Concilium calls.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class Containers {
    private Containers() {
    }

    /** dropContents: every stack of the container falls as item entities in the block. */
    public static void m_19002_(Level level, BlockPos pos, Container container) {
        RandomSource random = level.f_46441_;
        for (int slot = 0; slot < container.m_6643_(); slot++) {
            ItemStack stack = container.m_8020_(slot);
            while (!stack.m_41619_()) {
                ItemEntity drop = new ItemEntity(level, pos.m_123341_() + 0.1 + random.m_188501_() * 0.8,
                        pos.m_123342_() + 0.1 + random.m_188501_() * 0.8, pos.m_123343_() + 0.1 + random.m_188501_() * 0.8,
                        stack.m_41620_(random.m_188503_(21) + 10));
                drop.m_20334_(random.m_188583_() * 0.05, random.m_188583_() * 0.05 + 0.2, random.m_188583_() * 0.05);
                level.m_7967_(drop);
            }
        }
    }
}

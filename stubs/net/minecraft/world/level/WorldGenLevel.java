// Stand-in for Minecraft 1.20.1's WorldGenLevel: only the members Thaumic Concilium calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface WorldGenLevel extends ServerLevelAccessor {
    default boolean m_180807_(BlockPos pos) { // ensureCanWrite
        return true;
    }
}

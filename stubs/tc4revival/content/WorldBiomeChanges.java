// Stand-in for tc4revival's WorldBiomeChanges: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public final class WorldBiomeChanges {
    private WorldBiomeChanges() {
    }

    /** Sets the biome of the column at pos; false if it already was that biome. */
    public static boolean changeColumn(Level level, BlockPos pos, ResourceKey<Biome> biome) {
        if (level.m_204166_(pos).m_203565_(biome)) return false;
        level.setBiome(pos, new Holder.Reference<>(biome, new Biome()));
        return true;
    }
}

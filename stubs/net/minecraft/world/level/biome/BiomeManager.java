// Stand-in for Minecraft 1.20.1's BiomeManager: only the members Thaumic Concilium calls.
package net.minecraft.world.level.biome;

import java.util.function.Function;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

public class BiomeManager {
    private final Function<BlockPos, Holder<Biome>> source;

    public BiomeManager(Function<BlockPos, Holder<Biome>> source) {
        this.source = source;
    }

    public Holder<Biome> m_204216_(BlockPos pos) { // getBiome
        return source.apply(pos);
    }
}

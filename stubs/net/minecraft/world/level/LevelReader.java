// Stand-in for Minecraft 1.20.1's LevelReader: only the members Thaumic Concilium calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public interface LevelReader extends BlockAndTintGetter {
    DimensionType m_6042_(); // dimensionType

    BiomeManager m_7062_(); // getBiomeManager

    boolean m_7232_(int chunkX, int chunkZ); // hasChunk

    int m_6924_(Heightmap.Types type, int x, int z); // getHeight

    boolean m_45756_(Entity entity, AABB box); // noCollision

    boolean m_45784_(Entity entity); // isUnobstructed

    default Holder<Biome> m_204166_(BlockPos pos) { // getBiome
        return m_7062_().m_204216_(pos);
    }

    default boolean m_45786_(Entity entity) { // noCollision
        return m_45756_(entity, entity.m_20191_());
    }

    default boolean m_46859_(BlockPos pos) { // isEmptyBlock
        return m_8055_(pos).m_60795_();
    }

    default boolean m_46855_(AABB box) { // containsAnyLiquid
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_),
                BlockPos.m_274561_(Math.ceil(box.f_82291_) - 1, Math.ceil(box.f_82292_) - 1, Math.ceil(box.f_82293_) - 1))) {
            if (!m_6425_(pos).m_76178_()) return true;
        }
        return false;
    }

    default int m_141937_() { // getMinBuildHeight
        return m_6042_().f_156647_();
    }

    default int m_141928_() { // getHeight
        return m_6042_().f_156648_();
    }

    default int m_151558_() { // getMaxBuildHeight
        return m_141937_() + m_141928_();
    }

    default boolean m_151570_(BlockPos pos) { // isOutsideBuildHeight
        return pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_();
    }
}

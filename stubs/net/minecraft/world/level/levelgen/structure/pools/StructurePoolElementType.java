// Stand-in for Minecraft 1.20.1's StructurePoolElementType: only the members Thaumic Concilium calls.
package net.minecraft.world.level.levelgen.structure.pools;

import com.mojang.serialization.Codec;

public interface StructurePoolElementType<P extends StructurePoolElement> {
    Codec<P> m_210536_(); // codec
}

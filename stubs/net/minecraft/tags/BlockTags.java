// Stand-in for Minecraft 1.20.1's BlockTags: only the members Thaumic Concilium calls.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    private static final ResourceKey<Registry<Block>> BLOCK = ResourceKey.m_135788_(new ResourceLocation("block"));
    public static final TagKey<Block> f_13046_ = TagKey.m_203882_(BLOCK, new ResourceLocation("enderman_holdable"));
    public static final TagKey<Block> f_144282_ = TagKey.m_203882_(BLOCK, new ResourceLocation("mineable/pickaxe")); // MINEABLE_WITH_PICKAXE
    public static final TagKey<Block> f_144283_ = TagKey.m_203882_(BLOCK, new ResourceLocation("mineable/shovel")); // MINEABLE_WITH_SHOVEL

    private BlockTags() {
    }
}

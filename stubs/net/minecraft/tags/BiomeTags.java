// Stand-in for Minecraft 1.20.1's BiomeTags: only the members Thaumic Concilium calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    public static final TagKey<Biome> f_207612_ = TagKey.m_203882_(Registries.f_256952_, new ResourceLocation("is_nether"));

    private BiomeTags() {
    }
}

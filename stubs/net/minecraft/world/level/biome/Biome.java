// Stand-in for Minecraft 1.20.1's Biome: only the members Thaumic Concilium calls.
package net.minecraft.world.level.biome;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class Biome {
    /** The biome a fresh level of the host shows everywhere until a column is changed. */
    public static Holder<Biome> byDimension(ResourceKey<Level> dimension) {
        String name = dimension.equals(Level.f_46429_) ? "nether_wastes" : dimension.equals(Level.f_46430_) ? "the_end" : "plains";
        return new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation(name)), new Biome());
    }
}

// Stand-in for tc4revival's TCBiomes: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public final class TCBiomes {
    public static final ResourceKey<Biome> TAINTED_LAND = ResourceKey.m_135785_(Registries.f_256952_,
            ResourceLocation.fromNamespaceAndPath("thaumcraft", "tainted_land"));
    public static final ResourceKey<Biome> MAGICAL_FOREST = ResourceKey.m_135785_(Registries.f_256952_,
            ResourceLocation.fromNamespaceAndPath("thaumcraft", "magical_forest"));

    private TCBiomes() {
    }
}

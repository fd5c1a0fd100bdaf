// Stand-in for Thaumic Tinkerer (modern port)'s mod class: registers its config, which the host loads.
package ttmodern;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod("thaumic_tinkerer")
public final class ThaumicTinkerer {
    public ThaumicTinkerer() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, TinkererConfig.SPEC);
    }
}

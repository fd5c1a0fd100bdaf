// Stand-in for Forbidden Magic (modern port)'s mod class: registers its config, which the host loads.
package fmmodern;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod("forbidden_magic")
public final class ForbiddenMagic {
    public ForbiddenMagic() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ForbiddenConfig.SPEC);
    }
}

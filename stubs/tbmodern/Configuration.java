// Stand-in for Thaumic Bases (modern port)'s Configuration: the tobacco switch Thaumic Concilium reads.
package tbmodern;

import net.minecraftforge.common.ForgeConfigSpec;

public final class Configuration {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec.BooleanValue TOBACCO = BUILDER.define("tobacco", true);
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    private Configuration() {
    }
}

// Stand-in for Forbidden Magic (modern port)'s ForbiddenConfig: the values Thaumic Concilium reads; the host sets them.
package fmmodern;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ForbiddenConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec.BooleanValue CROSS_MOD = BUILDER.define("crossMod", true);
    public static final ForgeConfigSpec.BooleanValue CROSS_WAND = BUILDER.define("crossWand", true);
    public static final ForgeConfigSpec.BooleanValue NO_LUST = BUILDER.define("noLust", false);
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    public static boolean value(ForgeConfigSpec.BooleanValue option) {
        return option.get();
    }

    private ForbiddenConfig() {
    }
}

// Stand-in for Thaumic Tinkerer (modern port)'s TinkererConfig: the values Thaumic Concilium reads; the host sets them.
package ttmodern;

import net.minecraftforge.common.ForgeConfigSpec;

public final class TinkererConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /** KAMI stays off unless the pack enables it. */
    public static final ForgeConfigSpec.BooleanValue KAMI = BUILDER.define("enableKami", false);
    public static final ForgeConfigSpec.IntValue SHADOW_DAMAGE = BUILDER.defineInRange("shadowbeamDamage", 8, 0, 1000);
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    private TinkererConfig() {
    }
}

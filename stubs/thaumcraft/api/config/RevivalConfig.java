// Stand-in for Thaumcraft's API (tc4revival) RevivalConfig: only the members Thaumic Concilium calls.
package thaumcraft.api.config;

import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;

/** The "revival" section of a config: classic or revival behaviour, or that of a parent config. */
public final class RevivalConfig {
    public enum Profile { CLASSIC, REVIVAL }

    private final ForgeConfigSpec.BooleanValue classic;
    private final ForgeConfigSpec.BooleanValue inherit;
    private final Supplier<Profile> parent;
    private ForgeConfigSpec spec;

    public RevivalConfig(ForgeConfigSpec.Builder builder, boolean inheritable, Supplier<Profile> parent) {
        this.parent = parent;
        builder.push("revival");
        classic = builder.define("classic", false);
        inherit = inheritable ? builder.define("inheritThaumcraftProfile", true) : null;
        builder.pop();
    }

    public void bind(ForgeConfigSpec spec) {
        this.spec = spec;
    }

    public Profile profile() {
        if (spec == null) throw new IllegalStateException("Revival config not bound to its spec");
        if (inherit != null && inherit.get() && parent != null) return parent.get();
        return classic.get() ? Profile.CLASSIC : Profile.REVIVAL;
    }
}

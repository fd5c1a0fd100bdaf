// Stand-in for Minecraft 1.20.1's Fluids: lava, with its vanilla fluid tag (the host keeps no fluid registry to bind it from data).
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;

public final class Fluids {
    public static final Fluid f_76195_ = new Fluid(); // LAVA

    static {
        f_76195_.tags.add(FluidTags.f_13132_);
    }

    private Fluids() {
    }
}

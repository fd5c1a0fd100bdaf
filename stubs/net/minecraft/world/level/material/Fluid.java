// Stand-in for Minecraft 1.20.1's Fluid: only the members Thaumic Concilium calls.
package net.minecraft.world.level.material;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.tags.TagKey;

public class Fluid {
    /** The fluid tags the host's data binds to this fluid. */
    public final Set<TagKey<Fluid>> tags = new HashSet<>();
}

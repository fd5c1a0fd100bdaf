// Stand-in for tc4revival's GolemMarker: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

/** A block face a golem was told to work on, in a dimension, with a colour (-1 for any). */
public record GolemMarker(ResourceLocation dimension, BlockPos pos, Direction face, byte color) {
}

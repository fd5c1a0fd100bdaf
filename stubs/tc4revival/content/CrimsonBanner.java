// Stand-in for tc4revival's CrimsonBanner: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.world.item.ItemStack;

/** The Crimson Cult banner pattern, as the banner item a banner block entity copies. */
public final class CrimsonBanner {
    private CrimsonBanner() {
    }

    public static ItemStack item() {
        return new ItemStack(TCEldritch.CRIMSON_BANNER.get());
    }
}

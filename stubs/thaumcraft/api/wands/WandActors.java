// Stand-in for Thaumcraft's API (tc4revival) WandActors: only the members Thaumic Concilium calls.
package thaumcraft.api.wands;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Who casts a wand's focus for a player: the player, as no mod here names a stand-in actor. */
public final class WandActors {
    private WandActors() {
    }

    public static Entity resolve(Player player) {
        return player;
    }

    /** A focus may hit any living entity other than the caster and its actor. */
    public static boolean canTarget(Player player, Entity target) {
        return target != player && target != resolve(player) && target.m_6084_();
    }
}

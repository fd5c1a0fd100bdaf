// Stand-in for Thaumcraft's API (tc4revival) WandActors: only the members Thaumic Concilium calls.
package thaumcraft.api.wands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Who casts a wand's focus for a player: the player, unless a resolver names a stand-in actor. */
public final class WandActors {
    private static final List<Function<Player, Entity>> RESOLVERS = new ArrayList<>();

    private WandActors() {
    }

    public static void register(Function<Player, Entity> resolver) {
        RESOLVERS.add(resolver);
    }

    public static Entity resolve(Player player) {
        for (Function<Player, Entity> resolver : RESOLVERS) {
            Entity actor = resolver.apply(player);
            if (actor != null) return actor;
        }
        return player;
    }

    /** A focus may hit any living entity other than the caster and its actor. */
    public static boolean canTarget(Player player, Entity target) {
        return target != player && target != resolve(player) && target.m_6084_();
    }
}

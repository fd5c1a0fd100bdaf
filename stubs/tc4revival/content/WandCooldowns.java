// Stand-in for tc4revival's WandCooldowns: only the members Thaumic Concilium calls.
package tc4revival.content;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.player.Player;

/** Per-player focus cooldowns, kept in game ticks (50 ms each). */
public final class WandCooldowns {
    private static final Map<UUID, Long> UNTIL = new ConcurrentHashMap<>();

    private WandCooldowns() {
    }

    public static void begin(Player player, int millis) {
        UNTIL.put(player.m_20148_(), player.m_9236_().m_46467_() + (millis + 49L) / 50L);
    }

    public static boolean active(Player player) {
        return player.m_9236_().m_46467_() < UNTIL.getOrDefault(player.m_20148_(), Long.MIN_VALUE);
    }
}

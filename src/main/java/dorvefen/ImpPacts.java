/*
 * Keeps a per-player countdown in persistent data: a Witchery imp deal event with an owner, or a
 * direct deal call on the server, sets it to 72000, the end phase of each server player tick
 * lowers it by one, and cloning copies the remaining value to the new player.
 */
package dorvefen;

import com.lanretia.thaumicconcilium.api.event.WitcheryImpDealEvent;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thaumicconcilium")
public final class ImpPacts {
    private static final String KEY = "thaumicconcilium:imp_deal_time";

    public static int remaining(Player player) {
        // A missing key reads as 0, and a negative value is clamped to 0.
        return Math.max(0, player.getPersistentData().m_128451_(KEY));
    }

    public static void deal(Player player) {
        if (!player.m_9236_().f_46443_) player.getPersistentData().m_128405_(KEY, 72000);
    }

    @SubscribeEvent
    public static void deal(WitcheryImpDealEvent event) {
        if (event.impOwner != null) deal(event.impOwner);
    }

    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event) {
        // With one decrement per server tick, a fresh deal lasts 72000 player ticks.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().f_46443_) return;
        var value = remaining(event.player);
        if (value > 0) event.player.getPersistentData().m_128405_(KEY, value - 1);
    }

    @SubscribeEvent
    public static void clone(PlayerEvent.Clone event) {
        // Carries the countdown to the new player on every clone.
        event.getEntity().getPersistentData().m_128405_(KEY, remaining(event.getOriginal()));
    }
}

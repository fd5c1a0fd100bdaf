/*
 * Turns broken aura nodes into rifts in two stages. Break events queue candidates, and the end of
 * the next server tick spawns a rift for each candidate whose block entity was really replaced.
 * PENDING is the shared queue, emptied every tick and when the server stops.
 */
package dorvefen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.content.AuraNodeBlockEntity;

@Mod.EventBusSubscriber(modid = "thaumicconcilium")
public final class RiftSpawning {
    private record BrokenNode(ServerLevel level, BlockPos pos, AuraNodeBlockEntity original, int size) {}
    private static final List<BrokenNode> PENDING = new ArrayList<>();

    /**
     * Lowest priority lets other handlers cancel the break first; the identity check at tick time
     * still catches a cancelled break.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void broken(BlockEvent.BreakEvent event) {
        if (event.getPlayer() == null || !(event.getLevel() instanceof ServerLevel level)
                || !(level.m_7702_(event.getPos()) instanceof AuraNodeBlockEntity node)) {
            return;
        }
        // Example: a node totalling 13 gives 6 and can qualify, 9 gives 4 and cannot, and 300
        // gives 150, capped to size 80.
        long amount = node.aspects().total() / 2L;
        if (amount >= 5L && level.f_46441_.m_188503_(100) < ConciliumMobConfig.RIFT_CHANCE.get()) {
            PENDING.add(new BrokenNode(level, event.getPos().m_7949_(), node, (int) Math.min(80L, amount)));
        }
    }

    @SubscribeEvent
    public static void tick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        for (BrokenNode broken : PENDING) {
            ServerLevel level = broken.level();
            BlockPos pos = broken.pos();
            // The block entity is compared by identity: if the break was cancelled, the original
            // is still there and nothing spawns.
            if (level.m_7654_() != event.getServer() || !level.m_46805_(pos) || level.m_7702_(pos) == broken.original()) {
                continue;
            }
            RiftEntity rift = ConciliumEntities.RIFT.get().m_20615_(level);
            if (rift == null) {
                continue;
            }
            rift.m_6034_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            rift.initialize(level.f_46441_.m_188502_(), broken.size());
            level.m_7967_(rift);
        }
        // Entries skipped above are dropped here, not retried.
        PENDING.clear();
    }

    @SubscribeEvent
    public static void stopped(ServerStoppedEvent event) {
        PENDING.clear();
    }
}

// J33: sneak-use opens the monitor's menu; a shift-clicked engraved wand links its engraver, whose readings the held monitor writes.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.standin.StandInHost;
import tc4revival.content.TCItems;

class AstralMonitorTest {
    @Test
    void theLinkedPlayersHealthIsRead() {
        StandInHost host = ConciliumHost.get();
        // Blocks under both players' join points at x 6050 and 6051 give them ground to stand on;
        // they are removed in finally.
        for (int x = 6049; x < 6052; x++) host.overworld.m_7731_(new BlockPos(x, 63, 0), Blocks.f_50069_.m_49966_(), 3);
        ServerPlayer watcher = host.join("Watcher", 6050.5, 64, 0.5), watched = host.join("Watched", 6051.5, 64, 0.5);
        ItemStack monitor = new ItemStack(ConciliumItems.ASTRAL_MONITOR.get());
        ItemStack wand = new ItemStack(TCItems.CASTING_WAND.get());
        // The wand carries the watched player's name under the engraving tag, which the monitor
        // copies when the wand is linked.
        wand.m_41784_().m_128359_(WandXylographyRecipe.TAG, "Watched");
        watcher.m_21008_(InteractionHand.MAIN_HAND, monitor);
        // Inventory slot 9 is the first slot after the nine hotbar slots.
        watcher.m_150109_().m_6836_(9, wand);
        try {
            // The same use is made twice: without sneaking it must not open the menu, and after
            // sneaking is set it must.
            monitor.m_41682_(host.overworld, watcher, InteractionHand.MAIN_HAND);
            assertFalse(watcher.f_36096_ instanceof AstralMonitorMenu, "not sneaking");
            watcher.m_20260_(true);
            monitor.m_41682_(host.overworld, watcher, InteractionHand.MAIN_HAND);
            AstralMonitorMenu menu = assertInstanceOf(AstralMonitorMenu.class, watcher.f_36096_);
            menu.m_7648_(watcher, 1); // the wand from the first inventory row into the monitor
            assertEquals("Watched", AstralMonitor.stored(monitor).m_41783_().m_128461_(WandXylographyRecipe.TAG));
            watcher.m_6915_();

            // With health set to half of the maximum, 10 of the default 20, the first value of the
            // monitor's "vals" int array must read 5 after ten ticks in the watcher's hand.
            watched.m_21153_(watched.m_21233_() / 2);
            host.tick(10);
            assertEquals(5, monitor.m_41783_().m_128465_("vals")[0]);
        } finally {
            // Cleanup removes both players and the three blocks under them.
            watcher.m_146870_();
            watched.m_146870_();
            for (int x = 6049; x < 6052; x++) host.overworld.m_7731_(new BlockPos(x, 63, 0), Blocks.f_50016_.m_49966_(), 3);
        }
    }
}

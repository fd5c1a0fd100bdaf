// J61: the Dissolved shrugs off blows, opens an Upcoming Hole under its target every 200 ticks (which digs after its
// 30-tick sparkle), and dies at once to a wand holding the portable hole focus, but not to a bare wand.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.standin.StandInHost;
import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;
import tc4revival.content.WandFocusItem;

/**
 * Everything spawned inside the box `around` is removed in the finally block, and the player is
 * removed last. This leaves the shared host from ConciliumHost.get() free of this test's entities
 * for the next test.
 */
class DissolvedTest {
    @Test
    void itDigsUnderItsTargetAndFallsOnlyToThePortableHole() {
        StandInHost host = ConciliumHost.get();
        // The box filled here spans x 7995 to 8005, z 15 to 30 and y 58 to 63. It lies under both
        // the player at z 18.5 and the mob at z 26.5, so the hole at (8000, 63, 18) and the wider
        // spot at (7999, 62, 17) each have a block to replace.
        for (int x = 7995; x < 8006; x++)
            for (int z = 15; z < 31; z++)
                for (int y = 58; y < 64; y++) host.overworld.m_7731_(new BlockPos(x, y, z), Blocks.f_50069_.m_49966_(), 3);
        ServerPlayer player = host.join("Voidwalker", 8000.5, 64, 18.5);
        player.m_150110_().f_35934_ = true;
        Dissolved mob = RemainingMobs.DISSOLVED.get().m_20615_(host.overworld);
        mob.m_6034_(8000.5, 64, 26.5);
        mob.m_21557_(true);
        host.overworld.m_7967_(mob);
        AABB around = new AABB(7985, 50, 5, 8015, 80, 40);
        try {
            player.m_5706_(mob);
            // No tick runs between the blow and this check, so any damage the blow dealt would
            // still show in the health value.
            assertEquals(60F, mob.m_21223_(), "a player's blow does nothing");

            mob.m_6710_(player);
            // 198 is two short of the 200-tick hole period. The loop below ticks at most three
            // times and stops at the first tick that finds a hole in the box.
            mob.f_19797_ = 198;
            List<UpcomingHole> holes = List.of();
            for (int t = 0; t < 3 && holes.isEmpty(); t++) {
                host.tick(1);
                holes = host.overworld.m_45976_(UpcomingHole.class, around);
            }
            assertEquals(1, holes.size());
            // The hole opens at the target's own position, and the target was set to the player
            // just before.
            assertEquals(player.m_20183_(), holes.get(0).m_20183_());
            // 28 ticks after the hole appears it is still inside its 30-tick sparkle, so the block
            // under the player is untouched. Four more ticks take it past 30, and the dig has
            // happened.
            host.tick(28);
            assertSame(Blocks.f_50069_, host.overworld.m_8055_(new BlockPos(8000, 63, 18)).m_60734_(), "still sparkling");
            host.tick(4);
            assertSame(TCArcane.HOLE.get(), host.overworld.m_8055_(new BlockPos(8000, 63, 18)).m_60734_());
            // (7999, 62, 17) is one block lower and one block off on both x and z, so the dig
            // reaches beyond a single column under the top.
            assertSame(TCArcane.HOLE.get(), host.overworld.m_8055_(new BlockPos(7999, 62, 17)).m_60734_(), "it widens below the top");

            ItemStack wand = new ItemStack(TCItems.CASTING_WAND.get());
            player.m_21008_(InteractionHand.MAIN_HAND, wand);
            player.m_36157_(mob, InteractionHand.MAIN_HAND);
            // The same wand is used first bare and then with the focus attached. This keeps the
            // focus as the only difference between the two interactions.
            assertTrue(mob.m_6084_(), "a wand without the focus does nothing");
            WandFocusItem.attach(wand, new ItemStack(TCItems.PORTABLE_HOLE_FOCUS.get()));
            player.m_36157_(mob, InteractionHand.MAIN_HAND);
            assertFalse(mob.m_6084_());
        } finally {
            for (Entity e : host.overworld.m_45976_(Entity.class, around)) if (e != player) e.m_146870_();
            player.m_146870_();
        }
    }
}

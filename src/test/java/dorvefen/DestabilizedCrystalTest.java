// J47: a player right-clicks essence crystals into the registered Destabilized Crystal; it holds one aspect only, and when
// broken it drops itself with its contents, which come back when the item is placed again.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.standin.StandInHost;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.StoredAspectItem;
import tc4revival.content.TCItems;

class DestabilizedCrystalTest {
    /**
     * Builds a stack of count essence crystals, each storing 1 of the named aspect.
     */
    static ItemStack essence(String aspect, int count) {
        ItemStack stack = new ItemStack(TCItems.ESSENCE_CRYSTAL.get(), count);
        ((StoredAspectItem) stack.m_41720_()).setStoredAspects(stack, new AspectAmounts().add(TCAspects.catalog().require(aspect), 1));
        return stack;
    }

    @Test
    void theCrystalStoresOneAspectAndKeepsItWhenBroken() {
        StandInHost host = ConciliumHost.get();
        BlockPos pos = new BlockPos(7000, 64, 0);
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
        host.overworld.m_7731_(pos, ConciliumBlocks.CRYSTAL.get().m_49966_(), 3);
        try {
            // Ignis is fed first, then aqua, and each stack is used on the crystal twice.
            for (ItemStack held : new ItemStack[] {essence("ignis", 3), essence("aqua", 1)}) {
                host.player.m_21008_(InteractionHand.MAIN_HAND, held);
                // Trace: 3 ignis used twice leaves 1 in hand and 2 in the crystal; the 1 aqua is
                // then refused twice, so it stays at 1.
                for (int i = 0; i < 2; i++) host.player.f_8941_.m_7179_(host.player, host.overworld, held, InteractionHand.MAIN_HAND, hit);
            }
            var crystal = (DestabilizedCrystalBlockEntity) host.overworld.m_7702_(pos);
            assertEquals("ignis", crystal.aspectKey());
            assertEquals(2, crystal.amount(), "another aspect is refused");
            assertEquals(1, host.player.m_21205_().m_41613_(), "the aqua crystal stays in hand");
            // The hand is emptied before the block is broken, so the drop is not affected by a
            // held item.
            host.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
            assertTrue(host.player.f_8941_.m_9280_(pos));
            // Drops are looked for in a box reaching two blocks around the crystal; exactly one is
            // expected.
            var drops = host.overworld.m_6443_(ItemEntity.class, new AABB(pos).m_82400_(2), e -> true);
            assertEquals(1, drops.size());
            ItemStack drop = drops.get(0).m_32055_();
            // The dropped entity is discarded once its stack is read, so it does not stay in the
            // world.
            drops.get(0).m_146870_();
            assertSame(ConciliumBlocks.CRYSTAL.get().m_5456_(), drop.m_41720_());
            host.player.m_21008_(InteractionHand.MAIN_HAND, drop);
            // Placing the dropped item again brings back the stored 2 ignis from the item into a
            // new block entity.
            host.player.f_8941_.m_7179_(host.player, host.overworld, drop, InteractionHand.MAIN_HAND, hit);
            crystal = (DestabilizedCrystalBlockEntity) host.overworld.m_7702_(pos);
            assertEquals("ignis", crystal.aspectKey());
            assertEquals(2, crystal.amount());
        } finally {
            host.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
            host.overworld.m_7731_(pos, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), 3);
        }
    }
}

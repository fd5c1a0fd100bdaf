// J45: quicksilver thrown into the registered Quicksilver Crucible is absorbed (two units an item), and while unpowered it
// combines the last two aspects of a Thaumcraft crucible nearby into their compound, spending one unit; redstone stops it.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.standin.StandInHost;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CrucibleBlockEntity;
import tc4revival.content.MaterialType;
import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;

/**
 * Places a Quicksilver Crucible with a powering block on its west side and a Thaumcraft crucible
 * three blocks east holding 2 aer and 1 ignis, then drops 3 quicksilver into the Quicksilver
 * Crucible. After 25 ticks the stack must be gone, 6 units must be held, and the powered crucible
 * must have left aer unchanged. Once the side block is removed, 25 ticks must combine aer and
 * ignis into 1 lux and spend one unit. Another 25 ticks must leave 5 units, because aer alone has
 * no partner.
 */
class QuicksilverCrucibleTest {
    @Test
    void quicksilverCombinesTheAspectsOfANearbyCrucible() {
        StandInHost host = ConciliumHost.get();
        var level = host.overworld;
        BlockPos pos = new BlockPos(7000, 64, 60), side = pos.m_7918_(-1, 0, 0), tc = pos.m_7918_(3, 0, 0);
        var catalog = TCAspects.catalog();
        level.m_7731_(side, Blocks.f_50330_.m_49966_(), 3);
        level.m_7731_(pos, ConciliumBlocks.QUICKSILVER_CRUCIBLE.get().m_49966_(), 3);
        level.m_7731_(tc, TCArcane.CRUCIBLE.get().m_49966_(), 3);
        var crucible = (ConciliumCrucibleBlockEntity) level.m_7702_(pos);
        var target = (CrucibleBlockEntity) level.m_7702_(tc);
        CompoundTag saved = new CompoundTag();
        // The aspects are written to a tag and then loaded, so the target starts with exactly 2
        // aer and 1 ignis.
        AspectNbt.write(saved, new AspectAmounts().add(catalog.require("aer"), 2).add(catalog.require("ignis"), 1));
        target.contents().load(saved);
        // The stack is spawned at the block's centre, 0.4 up, inside the crucible's own space.
        ItemEntity thrown = new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.4, pos.m_123343_() + 0.5,
                new ItemStack(TCItems.material(MaterialType.QUICKSILVER), 3));
        level.m_7967_(thrown);
        try {
            host.tick(25);
            assertTrue(thrown.m_213877_());
            // Three items at two units each gives 6.
            assertEquals(6, crucible.amount());
            assertEquals(2, target.contents().aspects().amount(catalog.require("aer")), "redstone stops the crucible");
            assertEquals(2, ConciliumBlocks.QUICKSILVER_CRUCIBLE.get().m_6782_(null, level, pos), "comparator");
            level.m_7731_(side, Blocks.f_50016_.m_49966_(), 3);
            host.tick(25);
            AspectAmounts now = target.contents().aspects();
            assertEquals(1, now.amount(catalog.require("lux")));
            // Combining used one aer and the one ignis: aer goes from 2 to 1, ignis from 1 to 0,
            // lux from 0 to 1, and the stored quicksilver from 6 to 5.
            assertEquals(1, now.amount(catalog.require("aer")));
            assertEquals(0, now.amount(catalog.require("ignis")));
            assertEquals(5, crucible.amount());
            host.tick(25);
            assertEquals(5, crucible.amount(), "aer alone does not combine");
        } finally {
            thrown.m_146870_();
            for (BlockPos p : new BlockPos[] {pos, side, tc}) level.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
        }
    }
}

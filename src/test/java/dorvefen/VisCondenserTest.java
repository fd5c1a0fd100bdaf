// J48: redstone beside the registered Vis Condenser fires the essentia of the Destabilized Crystal on it as a beam that hurts
// what stands in its line; it then cools down, and without a crystal on top it does nothing.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.standin.StandInHost;

class VisCondenserTest {
    @Test
    void redstoneFiresTheCrystalAsABeam() {
        StandInHost host = ConciliumHost.get();
        var level = host.overworld;
        // The condenser sits at pos, the crystal goes on the block above it, and the redstone
        // source goes one block east.
        BlockPos pos = new BlockPos(7000, 64, 20), top = pos.m_7494_(), east = pos.m_7918_(1, 0, 0);
        Pig pig = EntityType.f_20510_.m_20615_(level);
        // The pig stands 4.5 blocks west of the crystal, centred at x 6995.5, z 20.5, at the
        // crystal's height, so it is in the beam's line.
        pig.m_7678_(top.m_123341_() - 4.5, top.m_123342_(), top.m_123343_() + 0.5, 0, 0);
        level.m_7967_(pig);
        try {
            level.m_7731_(pos, ConciliumBlocks.CONDENSER.get().m_49966_(), 3);
            // With no crystal yet, powering the condenser must not start a cooldown.
            level.m_7731_(east, Blocks.f_50330_.m_49966_(), 3);
            var condenser = (VisCondenserBlockEntity) level.m_7702_(pos);
            assertEquals(0, condenser.cooldown(), "no crystal on top, no beam");
            // The source is removed first; each firing below follows putting it back after taking
            // it away.
            level.m_7731_(east, Blocks.f_50016_.m_49966_(), 3);
            level.m_7731_(top, ConciliumBlocks.CRYSTAL.get().m_49966_(), 3);
            var crystal = (DestabilizedCrystalBlockEntity) level.m_7702_(top);
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("aspect", "ignis");
            tag.m_128405_("capacity", 20);
            // Loads 20 ignis into the crystal through its saved-data keys.
            crystal.m_142466_(tag);
            level.m_7731_(east, Blocks.f_50330_.m_49966_(), 3);
            // 20 held minus the 16 one beam spends leaves 4.
            assertEquals(4, crystal.amount(), "a beam spends up to 16");
            // Firing starts a 40-tick cooldown.
            assertEquals(40, condenser.cooldown());
            assertEquals(pig.m_21233_() - 2, pig.m_21223_(), 0.01F, "16 spent + 1 - power 15");
            level.m_7731_(east, Blocks.f_50016_.m_49966_(), 3);
            level.m_7731_(east, Blocks.f_50330_.m_49966_(), 3);
            // A new signal during the cooldown spends nothing, so the crystal still holds 4.
            assertEquals(4, crystal.amount(), "cooling down");
            // 41 ticks outlast the 40-tick cooldown.
            host.tick(41);
            level.m_7731_(east, Blocks.f_50016_.m_49966_(), 3);
            level.m_7731_(east, Blocks.f_50330_.m_49966_(), 3);
            // The beam spends the remaining 4, fewer than its cap of 16, leaving 0.
            assertEquals(0, crystal.amount());
        } finally {
            pig.m_146870_();
            // All three blocks go back to air even if an assertion failed.
            for (BlockPos p : new BlockPos[] {pos, top, east}) level.m_7731_(p, Blocks.f_50016_.m_49966_(), 3);
        }
    }
}

// J52: the registered Red Powered Mind takes the redstone power beside it as it ticks, and the Astral Monitor, linked through an
// Automagy crystal eye, reads that power in its inventory tick as "mindPower"; an eye linked to another dimension reads nothing.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.standin.StandInHost;
import tuhljin.automagy.items.ModItems;

class RedPoweredMindTest {
    @Test
    void theMonitorReadsTheMindsRedstonePower() {
        StandInHost host = ConciliumHost.get();
        ServerLevel level = host.overworld;
        // The mind goes at pos and the redstone slot is the block one step along x; the player
        // stands on one floor block, 3 blocks off in x and z, so the monitor in its hand gets
        // inventory ticks.
        BlockPos pos = new BlockPos(1000, 64, 100), beside = pos.m_7918_(1, 0, 0), floor = new BlockPos(1003, 63, 103);
        level.m_7731_(floor, Blocks.f_50069_.m_49966_(), 3);
        ServerPlayer player = host.join("Watcher", 1003.5, 64, 103.5);
        ItemStack eye = new ItemStack(ModItems.crystalEye), monitor = new ItemStack(ConciliumItems.ASTRAL_MONITOR.get());
        // Target holds the mind's position as a packed long and Dimension holds the overworld id;
        // the eye's saved form under the monitor's wand tag is what links the monitor to the mind.
        eye.m_41784_().m_128356_("Target", pos.m_121878_());
        eye.m_41784_().m_128359_("Dimension", "minecraft:overworld");
        monitor.m_41784_().m_128365_("wand", eye.m_41739_(new CompoundTag()));
        player.m_21008_(InteractionHand.MAIN_HAND, monitor);
        // The finally block logs the player out and clears every block placed here even when an
        // assertion fails, because the overworld is shared with the other tests.
        try {
            level.m_7731_(pos, ConciliumBlocks.RED_MIND.get().m_49966_(), 3);
            RedPoweredMindBlockEntity mind = (RedPoweredMindBlockEntity) level.m_7702_(pos);
            host.tick(10);
            // With nothing beside it the mind holds 0 power after 10 ticks.
            assertEquals(0, mind.power());
            level.m_7731_(beside, Blocks.f_50330_.m_49966_(), 3);
            host.tick(10);
            // 15 is the power the mind takes from the block placed beside it.
            assertEquals(15, mind.power());
            assertEquals(15, monitor.m_41783_().m_128451_("mindPower"));
            // The change in rotation between partial ticks 0 and 1 is the turn per tick, 16 when
            // powered.
            assertEquals(16F, mind.rotation(1F) - mind.rotation(0F), 0.001F, "the powered mind turns faster");
            level.m_7731_(beside, Blocks.f_50016_.m_49966_(), 3);
            host.tick(10);
            // Removing the block beside brings the monitor's reading back to 0 within 10 ticks.
            assertEquals(0, monitor.m_41783_().m_128451_("mindPower"), "the power goes with the redstone");
            eye.m_41784_().m_128359_("Dimension", RiftTransit.DIMENSION.m_135782_().toString());
            // The link is only rewritten by saving the eye again under wand.
            monitor.m_41784_().m_128365_("wand", eye.m_41739_(new CompoundTag()));
            host.tick(10);
            // -1 marks a mind the monitor does not read, here because the eye now names another
            // dimension.
            assertEquals(-1, monitor.m_41783_().m_128451_("mindPower"), "a mind in another dimension is not read");
        } finally {
            host.server.m_6846_().m_11286_(player);
            level.m_7731_(floor, Blocks.f_50016_.m_49966_(), 3);
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            level.m_7731_(beside, Blocks.f_50016_.m_49966_(), 3);
        }
    }
}

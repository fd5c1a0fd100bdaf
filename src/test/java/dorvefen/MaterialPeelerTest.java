// J55/J56: Primordial Life thrown into a rift bound to the Hex of Predictability, by a player who knows MATERIALPEELER, closes
// the rift into a Material Peeler; touching it puts the player in the ethereal state (noclip, damage turned into flesh),
// touching it again ends it; the peeler collapses when the hex's master goes.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.standin.StandInHost;
import thaumcraft.api.ThaumcraftApiHelper;

/**
 * Builds a 3 by 3 square of HEX blocks centred on center, each configured to center, and binds a
 * RiftEntity to center. It grants the player MATERIALPEELER and holds a Primordial Life item at
 * the rift's height until a MaterialPeeler appears within 4 blocks. Moving the player onto the
 * peeler twice turns EtherealState on and then off; in between it checks noclip and that a hit of
 * 4 leaves health unchanged and adds one flesh. Clearing center must then remove the peeler.
 */
class MaterialPeelerTest {
    @Test
    void theRiftRitualMakesAPeelerThatTogglesTheEtherealState() {
        StandInHost host = ConciliumHost.get();
        var level = host.overworld;
        String key = "thaumicconcilium:MATERIALPEELER";
        BlockPos center = new BlockPos(7000, 64, 120);
        AABB area = new AABB(center).m_82400_(4);
        ServerPlayer player = host.join("Peeled", 7000.5, 66, 125.5);
        RiftEntity rift = ConciliumEntities.RIFT.get().m_20615_(level);
        try {
            // The square includes center itself, so the middle HEX block is the one cleared at the
            // end as the master.
            for (BlockPos at : BlockPos.m_121940_(center.m_7918_(-1, 0, -1), center.m_7918_(1, 0, 1))) {
                level.m_7731_(at, ConciliumBlocks.HEX.get().m_49966_(), 3);
                ((PredictabilityBlockEntity) level.m_7702_(at)).configure(center);
            }
            rift.m_6034_(7000.5, 66, 120.5);
            rift.initialize(1, 25);
            rift.bind(center);
            level.m_7967_(rift);
            ThaumcraftApiHelper.completeResearch(player, key);
            var life = player.m_36176_(new ItemStack(ConciliumItems.PRIMORDIAL_LIFE.get()), true);
            life.m_20242_(true);
            // Each tick the Life item, while m_6084_ still holds, is put back at the rift's centre
            // height from centerOffset(); the loop ends once a peeler is in area or after 400
            // ticks.
            for (int i = 0; i < 400 && level.m_45976_(MaterialPeeler.class, area).isEmpty(); i++) {
                if (life.m_6084_()) life.m_6034_(7000.5, 66 + rift.centerOffset(), 120.5);
                host.tick(1);
            }
            assertTrue(rift.m_213877_(), "the rift closed");
            // get(0) throws when the loop timed out without a peeler, so that case fails here.
            MaterialPeeler peeler = level.m_45976_(MaterialPeeler.class, area).get(0);
            player.m_6034_(peeler.m_20185_(), peeler.m_20186_(), peeler.m_20189_());
            // Twenty ticks after each move onto the peeler give the touch time to be handled
            // before the state is checked.
            host.tick(20);
            assertTrue(EtherealState.active(player));
            assertTrue(player.f_19794_, "noclip");
            player.m_6034_(7000.5, 66, 125.5);
            float health = player.m_21223_();
            // The hurt call must return false, health must be unchanged and flesh must read 1
            // after this single hit of 4.
            assertFalse(player.m_6469_(level.m_269111_().m_269425_(), 4));
            assertEquals(health, player.m_21223_());
            assertEquals(1, EtherealState.flesh(player), "magic damage turns into flesh");
            player.m_6034_(peeler.m_20185_(), peeler.m_20186_(), peeler.m_20189_());
            host.tick(20);
            assertFalse(EtherealState.active(player));
            player.m_6034_(7000.5, 66, 125.5);
            // Clearing center removes the middle HEX block; six ticks are allowed before the
            // peeler must be gone.
            level.m_7731_(center, Blocks.f_50016_.m_49966_(), 3);
            host.tick(6);
            assertTrue(peeler.m_213877_(), "no master, the peeler collapses");
        } finally {
            rift.m_146870_();
            player.m_146870_();
            level.m_45976_(MaterialPeeler.class, area).forEach(p -> p.m_146870_());
            // The box from -3 to +3 horizontally and -1 to +4 vertically around center covers the
            // hex square and the rift's height two blocks above it.
            for (BlockPos at : BlockPos.m_121940_(center.m_7918_(-3, -1, -3), center.m_7918_(3, 4, 3))) level.m_7731_(at, Blocks.f_50016_.m_49966_(), 3);
        }
    }
}

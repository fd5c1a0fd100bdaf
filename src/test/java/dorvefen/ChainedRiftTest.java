// J49: a wand on a node jar over the hex's master opens a bound rift; condensed crystals fill the hex, a thrown egg cools it and
// crafts the chained-rift recipe for a thrower with the research; void slag heats it until the rift collapses.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.standin.StandInHost;
import tc4revival.content.CastingWandItem;
import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;
import thaumcraft.api.ThaumcraftApiHelper;

class ChainedRiftTest {
    private final StandInHost host = ConciliumHost.get();
    private final ServerLevel level = host.overworld;
    /**
     * The condenser stands four blocks along z from the master at center, and the 3 by 3 hex is
     * built around center.
     */
    private final BlockPos center = new BlockPos(15000, 64, 0), condenser = center.m_7918_(0, 0, 4);
    /**
     * A box reaching 12 blocks out on every side of the master's block; every item and entity
     * search here uses it.
     */
    private final AABB area = new AABB(center).m_82400_(12);

    /**
     * Loads a crystal above the condenser with an amount of one aspect and returns what stays in
     * it; the assertions read 0 as all taken in and the full amount as none taken.
     */
    private int push(String aspect, int amount) {
        // The block under the condenser is cleared before the crystal is loaded and put back
        // afterwards, so it is present only once the crystal holds its aspect and amount.
        level.m_7731_(condenser.m_7495_(), Blocks.f_50016_.m_49966_(), 3);
        level.m_7731_(condenser.m_7494_(), ConciliumBlocks.CRYSTAL.get().m_49966_(), 3);
        var crystal = (DestabilizedCrystalBlockEntity) level.m_7702_(condenser.m_7494_());
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("aspect", aspect);
        tag.m_128405_("capacity", amount);
        // The aspect and amount go in through a saved-data tag under the keys "aspect" and
        // "capacity".
        crystal.m_142466_(tag);
        level.m_7731_(condenser.m_7495_(), Blocks.f_50330_.m_49966_(), 3);
        return crystal.amount();
    }

    private List<ItemEntity> items(net.minecraft.world.item.Item item) {
        // Only live item entities of the given item are counted, so removed ones drop out at once.
        return level.m_6443_(ItemEntity.class, area, e -> e.m_6084_() && e.m_32055_().m_150930_(item));
    }

    @Test
    void theHexCraftsThroughItsRiftAndSlagCollapsesIt() {
        String key = "thaumicconcilium:HEXOFPREDICTABILITY";
        ServerPlayer player = host.join("Chainer", 15000.5, 64, 8.5);
        player.m_20242_(true);
        ItemStack wand = new ItemStack(TCItems.CASTING_WAND.get());
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        try {
            // All nine hex blocks are bound to the same center, which makes the block at center
            // the master whose entity the test reads.
            for (BlockPos at : BlockPos.m_121940_(center.m_7918_(-1, 0, -1), center.m_7918_(1, 0, 1))) {
                level.m_7731_(at, ConciliumBlocks.HEX.get().m_49966_(), 3);
                ((PredictabilityBlockEntity) level.m_7702_(at)).configure(center);
            }
            level.m_7731_(condenser, ConciliumBlocks.CONDENSER.get().m_49966_(), 3);
            var hex = (PredictabilityBlockEntity) level.m_7702_(center);
            // Before any rift exists the condenser takes nothing: all 5 victus stay in the
            // crystal.
            assertEquals(5, push("victus", 5), "no rift, no intake");
            level.m_7731_(center.m_7494_(), TCArcane.NODE_JAR.get().m_49966_(), 3);
            // The wand is used on the jar's top face at its centre, as a player's click there
            // would be.
            player.f_8941_.m_7179_(player, level, wand, InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.m_82512_(center.m_7494_()), Direction.UP, center.m_7494_(), false));
            assertTrue(level.m_46859_(center.m_7494_()), "the jar breaks");
            RiftEntity rift = hex.rift();
            assertEquals(center, rift.boundCenter());
            // The rift sits at y 66, two blocks above the master at 64.
            assertEquals(66, rift.m_20186_());

            // With the rift open, each push is taken in whole: 64 victus, 32 alienis and 40
            // vacuos, which leave the hex at 1200 heat.
            assertEquals(0, push("victus", 64));
            assertEquals(0, push("alienis", 32));
            assertEquals(0, push("vacuos", 40));
            assertEquals(1200, hex.heat());
            ItemEntity egg = player.m_36176_(new ItemStack(Items.f_42521_), true);
            // The egg is placed at the master's x and z, just above it, with no motion, so it
            // stays as the one item over the hex.
            egg.m_6034_(15000.5, 65.2, 0.5);
            egg.m_20256_(Vec3.f_82478_);
            // At 3 heat a tick, 1200 needs 400 ticks, and 420 leaves some margin; any void slag in
            // the area is removed before each tick so none is there to add heat while the hex
            // cools.
            for (int i = 0; i < 420; i++) {
                items(ConciliumItems.VOID_SLAG.get()).forEach(Entity::m_146870_);
                host.tick(1);
            }
            assertEquals(0, hex.heat(), "one item above cools it by 3 a tick");
            // At zero heat the craft still waits on the thrower: without the research the egg
            // stays and no Primordial Life appears.
            assertTrue(egg.m_6084_() && items(ConciliumItems.PRIMORDIAL_LIFE.get()).isEmpty(), "a thrower without the research crafts nothing");
            // Granting the research is the only change before the next tick, so that tick's craft
            // follows from it.
            ThaumcraftApiHelper.completeResearch(player, key);
            host.tick(1);
            assertFalse(egg.m_6084_(), "the catalyst is used up");
            assertEquals(1, items(ConciliumItems.PRIMORDIAL_LIFE.get()).size());
            // The craft uses up the stored essentia: no aspects remain revealed.
            assertTrue(hex.revealedAspects().isEmpty());

            items(ConciliumItems.PRIMORDIAL_LIFE.get()).forEach(Entity::m_146870_);
            push("ignis", 10);
            for (int i = 0; i < 10; i++) {
                // Ten slag items float in a row at x 15005.5, z -4.5 to 4.5, inside the area, with
                // no gravity or motion so they stay put.
                ItemEntity slag = new ItemEntity(level, 15005.5, 64, i - 4.5, new ItemStack(ConciliumItems.VOID_SLAG.get()));
                slag.m_20242_(true);
                slag.m_20256_(Vec3.f_82478_);
                level.m_7967_(slag);
            }
            // Going by the message, 20 heat a tick with 1200 to go: 59 ticks give 1180, still
            // short.
            host.tick(59);
            assertFalse(rift.isClosing(), "10 slag: +20 heat a tick, 1200 to go");
            // Two more ticks make 61, or 1220, past the mark; the rift may already be gone by
            // then, so either state passes.
            host.tick(2);
            assertTrue(rift.isClosing() || rift.m_213877_(), "at 2400 the rift collapses");
            assertTrue(hex.revealedAspects().isEmpty(), "and the essentia is lost");
        } finally {
            // Every non-player entity in the area goes first, then the test's player, then air
            // from 3 blocks around to 4 up and 6 along z, covering the hex, the rift's height, the
            // condenser and its crystal.
            for (Entity e : level.m_45976_(Entity.class, area)) if (!(e instanceof ServerPlayer)) e.m_146870_();
            player.m_146870_();
            for (BlockPos at : BlockPos.m_121940_(center.m_7918_(-3, -1, -3), center.m_7918_(3, 4, 6))) level.m_7731_(at, Blocks.f_50016_.m_49966_(), 3);
        }
    }
}

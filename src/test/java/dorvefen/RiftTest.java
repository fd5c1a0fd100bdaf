// J54: breaking an aura node opens a rift (config chance); it grows to half the node's aspects, eats enderman-holdable blocks,
// fires its events, and closing taints the land and drops void seeds; hex-bound rituals summon the Brightest One and the portal.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.standin.StandInHost;
import tc4revival.aspect.TCAspects;
import tc4revival.content.*;
import thaumcraft.api.ThaumcraftApiHelper;

class RiftTest {
    private final StandInHost host = ConciliumHost.get();
    private final ServerLevel level = host.overworld;

    /**
     * Only entities that pass m_6084_ are returned; the callers use this to count rifts and to
     * pick the one opened by the broken node.
     */
    private List<RiftEntity> rifts(AABB area) {
        return level.m_6443_(RiftEntity.class, area, Entity::m_6084_);
    }

    /**
     * Removes every non-player entity in the box, then rebuilds the columns across its x and z
     * span: y 63 becomes the given floor and y 64 to 72 become air. Stone is used as the floor for
     * the test and air for teardown.
     */
    private void clear(AABB area, Block floor) {
        for (Entity e : level.m_45976_(Entity.class, area)) if (!(e instanceof ServerPlayer)) e.m_146870_();
        for (BlockPos at : BlockPos.m_121940_(BlockPos.m_274446_(new Vec3(area.f_82288_, 63, area.f_82290_)), BlockPos.m_274446_(new Vec3(area.f_82291_, 72, area.f_82293_))))
            level.m_7731_(at, (at.m_123342_() == 63 ? floor : Blocks.f_50016_).m_49966_(), 3);
    }

    @Test
    void aBrokenNodeOpensARiftThatGrowsEatsAndClosesIntoTaintAndSeeds() {
        // A 20 by 20 area centred on the node at x 14000, z 0.
        AABB area = new AABB(13990, 50, -10, 14010, 80, 10);
        BlockPos node = new BlockPos(14000, 64, 0);
        ((ForgeRegistry<Block>) ForgeRegistries.BLOCKS).bind(BlockTags.f_13046_, Blocks.f_50493_);
        clear(area, Blocks.f_50069_);
        ServerPlayer player = host.join("Breaker", 14000.5, 64, 2.5);
        try {
            // The 0 pass checks that no rift opens, and the 100 pass opens the rift used by the
            // rest of the test. That order matters: rifts(area).get(0) depends on the second pass
            // having produced one.
            for (int chance : new int[] {0, 100}) {
                ConciliumMobConfig.RIFT_CHANCE.set(chance);
                level.m_7731_(node, TCArcane.AURA_NODE.get().m_49966_(), 3);
                ((AuraNodeBlockEntity) level.m_7702_(node)).aspects().add(TCAspects.catalog().require("ignis"), 24);
                assertTrue(player.f_8941_.m_9280_(node));
                host.tick(1);
                assertEquals(chance == 0 ? 0 : 1, rifts(area).size(), "chance " + chance);
            }
            player.m_146870_();
            RiftEntity rift = rifts(area).get(0);
            assertEquals(new Vec3(14000, 64, 0), rift.m_20182_());
            // Ticks until the size reaches 12 or 250 ticks have passed. The 10 extra ticks that
            // follow show the size stays at 12 instead of passing it.
            for (int i = 0; i < 250 && rift.riftSize() < 12; i++) host.tick(1);
            host.tick(10);
            assertEquals(12, rift.riftSize(), "grows to 24 / 2");

            AABB box = rift.m_20191_();
            // Fills the rift's bounding box above the floor layer with dirt; after 20 ticks at
            // least one of those positions must be air.
            List<BlockPos> dirt = blocks(box).filter(p -> p.m_123342_() > 63).toList();
            dirt.forEach(p -> level.m_7731_(p, Blocks.f_50493_.m_49966_(), 3));
            host.tick(20);
            assertTrue(dirt.stream().anyMatch(level::m_46859_), "it eats dirt");
            // Clears leftover dirt so it cannot get in the way of the event checks that follow.
            dirt.forEach(p -> level.m_7731_(p, Blocks.f_50016_.m_49966_(), 3));

            Set<String> seen = new HashSet<>();
            Pig pig = EntityType.f_20510_.m_20615_(level);
            pig.m_6034_(14004.5, 64, 0.5);
            level.m_7967_(pig);
            // The rift's saved tag with Age set to 299 is written back into the rift before every
            // tick, so each tick starts from the same Age.
            CompoundTag idle = rift.m_20240_(new CompoundTag());
            idle.m_128405_("Age", 299);
            for (int i = 0; i < 300 && seen.size() < 5; i++) {
                rift.m_20258_(idle);
                // The pig is healed to full before each tick, so any health below maximum
                // afterwards was lost during that tick.
                pig.m_21153_(pig.m_21233_());
                host.tick(1);
                if (!level.m_45976_(PrimalOrbEntity.class, area).isEmpty()) seen.add("orbs");
                if (!level.m_45976_(ChargedWisp.class, area).isEmpty()) seen.add("wisps");
                else if (pig.m_21223_() < pig.m_21233_()) seen.add("zap");
                if (rift.isClosing()) seen.add("close");
                if (!level.m_45976_(MindSpiderEntity.class, area.m_82400_(20)).isEmpty()) seen.add("spiders");
                // Removes everything spawned except the rift, the pig and players, so each check
                // on the next tick sees only newly spawned entities.
                for (Entity e : level.m_45976_(Entity.class, area.m_82400_(20))) if (e != rift && e != pig && !(e instanceof ServerPlayer)) e.m_146870_();
            }
            assertEquals(Set.of("orbs", "wisps", "zap", "close", "spiders"), seen);
            pig.m_146870_();
            idle.m_128405_("Age", 0); // no event while it closes
            rift.m_20258_(idle);

            int seeds = 0;
            // Retries with a fresh rift placed at the node as long as no seed has dropped, for up
            // to ten collapses.
            for (int i = 0; i < 10 && seeds == 0; i++) {
                if (i > 0) {
                    rift = ConciliumEntities.RIFT.get().m_20615_(level);
                    rift.m_6034_(14000, 64, 0);
                    level.m_7967_(rift);
                }
                // Collapsing to 0 and waiting 15 ticks must leave the rift removed before any
                // seeds are counted.
                rift.collapseTo(0);
                host.tick(15);
                assertTrue(rift.m_213877_(), "closed");
                // Seeds are counted by total stack size across item entities, not by the number of
                // item entities.
                seeds = items(area, TCItems.material(MaterialType.VOID_SEED)).stream().mapToInt(e -> e.m_32055_().m_41613_()).sum();
            }
            // At least one seed, and fewer than 12, the size the first rift grew to.
            assertTrue(seeds > 0 && seeds < 12, "void seeds " + seeds);
            assertTrue(blocks(area).anyMatch(p -> level.m_204166_(p).m_203565_(TCBiomes.TAINTED_LAND)), "the land is tainted");
            // Within 6 blocks of the node, some block must be flux gas, flux goo or taint fibres.
            assertTrue(blocks(new AABB(node).m_82400_(6)).anyMatch(p -> level.m_8055_(p).m_60713_(TCArcane.FLUX_GAS.get())
                    || level.m_8055_(p).m_60713_(TCArcane.FLUX_GOO.get()) || level.m_8055_(p).m_60713_(TCArcane.TAINT_FIBRES.get())));
        } finally {
            // The chance is set back to 100 even if the test fails while it is still 0.
            ConciliumMobConfig.RIFT_CHANCE.set(100);
            player.m_146870_();
            clear(area, Blocks.f_50016_);
        }
    }

    /**
     * Streams every block position in the box, including both corner positions.
     */
    private static java.util.stream.Stream<BlockPos> blocks(AABB box) {
        return java.util.stream.StreamSupport.stream(BlockPos.m_121940_(BlockPos.m_274446_(new Vec3(box.f_82288_, box.f_82289_, box.f_82290_)),
                BlockPos.m_274446_(new Vec3(box.f_82291_, box.f_82292_, box.f_82293_))).spliterator(), false).map(BlockPos::m_7949_);
    }

    /**
     * Live item entities in the area whose stack holds the given item.
     */
    private List<ItemEntity> items(AABB area, net.minecraft.world.item.Item item) {
        return level.m_6443_(ItemEntity.class, area, e -> e.m_6084_() && e.m_32055_().m_150930_(item));
    }

    /**
     * Each tick, spawns a new entity if there is none yet or the last one is gone, then puts it at
     * the rift's centre height with zero motion. Stops once the rift is closing, removed, or the
     * tick budget runs out. Returns whether the rift is closing or removed, and discards the last
     * entity fed.
     */
    private boolean feed(RiftEntity rift, Supplier<Entity> make, int ticks) {
        Entity fed = null;
        for (int i = 0; i < ticks && !rift.isClosing() && !rift.m_213877_(); i++) {
            if (fed == null || !fed.m_6084_()) fed = make.get();
            fed.m_6034_(rift.m_20185_(), rift.m_20186_() + rift.centerOffset(), rift.m_20189_());
            fed.m_20256_(Vec3.f_82478_);
            host.tick(1);
        }
        if (fed != null) fed.m_146870_();
        return rift.isClosing() || rift.m_213877_();
    }

    @Test
    void boundRiftRitualsNeedResearchAndTaintedMagic() {
        BlockPos center = new BlockPos(14100, 64, 0);
        AABB area = new AABB(center).m_82400_(10);
        ServerPlayer player = host.join("Ritualist", 14100.5, 64, 9.5);
        player.m_20242_(true);
        try {
            // A 3 by 3 square of hex blocks at the centre's height, each configured with the
            // centre position.
            for (BlockPos at : BlockPos.m_121940_(center.m_7918_(-1, 0, -1), center.m_7918_(1, 0, 1))) {
                level.m_7731_(at, ConciliumBlocks.HEX.get().m_49966_(), 3);
                ((PredictabilityBlockEntity) level.m_7702_(at)).configure(center);
            }
            RiftEntity rift = ConciliumEntities.RIFT.get().m_20615_(level);
            rift.m_6034_(14100.5, 66, 0.5);
            rift.initialize(7, 25);
            rift.bind(center);
            level.m_7967_(rift);
            Supplier<Entity> wisp = () -> {
                ChargedWisp w = ConciliumEntities.CHARGED_WISP.get().m_20615_(level);
                w.initialize(player, "ignis", 0, 0);
                level.m_7967_(w);
                return w;
            };
            Supplier<Entity> life = () -> player.m_36176_(new ItemStack(ConciliumItems.PRIMORDIAL_LIFE.get()), true);
            Supplier<Entity> pearl = () -> player.m_36176_(new ItemStack(TCItems.PRIMORDIAL_PEARL.get()), true);
            // The same rift is fed in turn and stays open through each failed feed. Wisps and
            // primordial life fail without their research. After CRIMSONPONTIFEX is completed, the
            // pearl still fails while only tc4revival and curios count as loaded. With the full
            // mod set, the pearl closes the rift within 300 ticks.
            assertFalse(feed(rift, wisp, 60), "no BRIGHTESTONE");
            assertFalse(feed(rift, life, 60), "no MATERIALPEELER");
            ThaumcraftApiHelper.completeResearch(player, "thaumicconcilium:CRIMSONPONTIFEX");
            assertFalse(ConciliumHost.withMods(Set.of("tc4revival", "curios"), () -> feed(rift, pearl, 60)), "no Tainted Magic");
            assertTrue(feed(rift, pearl, 300));
            host.tick(30);
            assertTrue(rift.m_213877_());
            // get(0) throws if no portal appeared in the area.
            LesserPortal portal = level.m_45976_(LesserPortal.class, area).get(0);
            assertTrue(portal.summonsBoss());
            assertTrue(items(area, TCItems.material(MaterialType.VOID_SEED)).isEmpty(), "a bound rift leaves no seeds");
            portal.m_146870_();

            // A second rift is set up exactly like the first, because the first has been removed.
            RiftEntity second = ConciliumEntities.RIFT.get().m_20615_(level);
            second.m_6034_(14100.5, 66, 0.5);
            second.initialize(7, 25);
            second.bind(center);
            level.m_7967_(second);
            ThaumcraftApiHelper.completeResearch(player, "thaumicconcilium:BRIGHTESTONE");
            assertTrue(feed(second, wisp, 300));
            host.tick(30);
            assertEquals(1, level.m_45976_(BrightestOne.class, area).size());
        } finally {
            // Cleanup reaches 30 blocks beyond the ritual area.
            for (Entity e : level.m_45976_(Entity.class, area.m_82400_(30))) if (!(e instanceof ServerPlayer)) e.m_146870_();
            player.m_146870_();
            for (BlockPos at : BlockPos.m_121940_(center.m_7918_(-6, -1, -6), center.m_7918_(6, 6, 6))) level.m_7731_(at, Blocks.f_50016_.m_49966_(), 3);
        }
    }
}

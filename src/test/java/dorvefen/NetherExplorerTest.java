// J64: Nether Explorers spawn in Nether lava away from players (not without mob spawning, at most four), float up in
// lava, shrug off fire, and give a Nether Membrane and its research to a player who hits or takes them.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.standin.StandInHost;
import thaumcraft.api.ThaumcraftApiHelper;

/**
 * Two tests on NetherExplorer. The first fills a 16 by 32 by 16 block of the Nether with lava,
 * keeps a floating player east of it at y 100 and sets NETHER_EXPLORER_RATE to 1. With the
 * spawning game rule off, no explorers may appear in 20 ticks; with it on, four must appear within
 * 400 ticks, each new one in lava and at least 24 blocks from that player, and no fifth in 40 more
 * ticks. The second puts explorers in the overworld and expects them to float, shrug off lava
 * damage, and give the membrane and research when hit or interacted with.
 */
class NetherExplorerTest {
    /**
     * Research key that both the hit and the interaction paths must complete.
     */
    private static final String RESEARCH = "thaumicconcilium:NETHER_MEMBRANE";

    @Test
    void explorersSpawnInNetherLava() {
        StandInHost host = ConciliumHost.get();
        ServerLevel nether = host.server.m_129880_(Level.f_46429_);
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(18400, 0, 0), new BlockPos(18415, 31, 15))) nether.m_7731_(pos, Blocks.f_49991_.m_49966_(), 3);
        // The diver is built directly in the Nether and added as an entity there; at x 18440.5 it
        // is at least 25.5 blocks east of the lava box, which ends at x 18415.
        ServerPlayer diver = new ServerPlayer(host.server, nether, new GameProfile(UUID.nameUUIDFromBytes("Diver".getBytes()), "Diver"));
        diver.m_6034_(18440.5, 100, 8.5);
        diver.m_20242_(true);
        nether.m_7967_(diver);
        // The configured rate is saved before being set to 1 and restored in finally, so other
        // tests see the old value.
        int rate = ConciliumMobConfig.NETHER_EXPLORER_RATE.get();
        try {
            ConciliumMobConfig.NETHER_EXPLORER_RATE.set(1);
            nether.m_46469_().m_46170_(GameRules.f_46134_).m_46246_(false, host.server);
            host.tick(20);
            assertTrue(explorers(nether).isEmpty(), "no mob spawning, no explorers");
            nether.m_46469_().m_46170_(GameRules.f_46134_).m_46246_(true, host.server);
            // Only explorers on their first tick, with f_19797_ at 0, are checked, so each is
            // tested where it spawned before it can move; the loop ends once four exist.
            for (int t = 0; t < 400 && explorers(nether).size() < 4; t++) {
                host.tick(1);
                for (NetherExplorer explorer : explorers(nether)) if (explorer.f_19797_ == 0) {
                    assertTrue(nether.m_6425_(explorer.m_20183_()).m_205070_(FluidTags.f_13132_), "in lava");
                    assertTrue(explorer.m_20270_(diver) >= 24, "away from players");
                }
            }
            assertEquals(4, explorers(nether).size());
            host.tick(40);
            assertEquals(4, explorers(nether).size(), "no more than four");
        } finally {
            ConciliumMobConfig.NETHER_EXPLORER_RATE.set(rate);
            diver.m_146870_();
            explorers(nether).forEach(NetherExplorer::m_146870_);
        }
    }

    @Test
    void itFloatsAndYieldsTheMembrane() {
        StandInHost host = ConciliumHost.get();
        // A 3 by 3 by 3 lava pool spans x 18499 to 18501, y 60 to 62 and z 9 to 11; the first
        // explorer starts at y 60 inside it and must be above 61 after 60 ticks.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(18499, 60, 9), new BlockPos(18501, 62, 11))) host.overworld.m_7731_(pos, Blocks.f_49991_.m_49966_(), 3);
        ServerPlayer hunter = host.join("Hunter", 18500.5, 64, 20.5), taker = host.join("Taker", 18500.5, 64, 24.5);
        AABB around = new AABB(18480, 40, 0, 18520, 90, 40);
        try {
            NetherExplorer explorer = explorer(host, 18500.5, 60, 10.5);
            host.tick(60);
            assertTrue(explorer.m_20186_() > 61, "it floats up: " + explorer.m_20186_());
            assertFalse(explorer.m_6469_(explorer.m_269291_().m_269233_(), 5F), "lava does not hurt it");
            assertTrue(explorer.m_6084_());

            // One attack by the hunter must remove the explorer, complete the research and leave a
            // membrane ItemEntity in the box.
            hunter.m_5706_(explorer);
            assertTrue(explorer.m_213877_());
            assertTrue(ThaumcraftApiHelper.isResearchComplete(hunter, RESEARCH));
            assertTrue(host.overworld.m_45976_(ItemEntity.class, around).stream().anyMatch(e -> e.m_32055_().m_150930_(ConciliumItems.NETHER_MEMBRANE.get())));

            // The second explorer is placed on open ground at z 26.5, two blocks from the taker
            // and away from the pool.
            explorer = explorer(host, 18500.5, 64, 26.5);
            assertFalse(ThaumcraftApiHelper.isResearchComplete(taker, RESEARCH));
            taker.m_36157_(explorer, InteractionHand.MAIN_HAND);
            assertTrue(explorer.m_213877_());
            // On this path the membrane must end up in the taker's inventory items rather than on
            // the ground.
            assertTrue(taker.m_150109_().f_35974_.stream().anyMatch(s -> s.m_150930_(ConciliumItems.NETHER_MEMBRANE.get())), "into his pack");
            assertTrue(ThaumcraftApiHelper.isResearchComplete(taker, RESEARCH));
        } finally {
            // Players are skipped in the bulk removal and removed one by one just below.
            for (Entity e : host.overworld.m_45976_(Entity.class, around)) if (!(e instanceof ServerPlayer)) e.m_146870_();
            hunter.m_146870_();
            taker.m_146870_();
            for (BlockPos pos : BlockPos.m_121940_(new BlockPos(18499, 60, 9), new BlockPos(18501, 62, 11))) host.overworld.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        }
    }

    /**
     * explorers() searches from x 18300 to 18550 and y -10 to 300, which covers the Nether lava
     * box and the diver with room to spare.
     */
    private static List<NetherExplorer> explorers(ServerLevel level) {
        return level.m_45976_(NetherExplorer.class, new AABB(18300, -10, -100, 18550, 300, 120));
    }

    /**
     * explorer() creates, positions and adds an explorer in the overworld without ticking, so
     * callers tick themselves.
     */
    private static NetherExplorer explorer(StandInHost host, double x, double y, double z) {
        NetherExplorer explorer = ConciliumEntities.NETHER_EXPLORER.get().m_20615_(host.overworld);
        explorer.m_6034_(x, y, z);
        host.overworld.m_7967_(explorer);
        return explorer;
    }
}

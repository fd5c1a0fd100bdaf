// J57: the Brightest One takes no damage but turns on its attacker; only Charged Wisps short-circuit it, and the 15th
// kills it for its essence and Primordial Life; a wisp near anything else shocks it (10 + power) and exhausts its vis.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.standin.StandInHost;
import tc4revival.content.TCEffects;
import tc4revival.content.TCItems;

class ChargedWispTest {
    @Test
    void onlyChargedWispsBringDownTheBrightestOne() {
        StandInHost host = ConciliumHost.get();
        // A 31 by 21 stone floor at y 63, x 7990 to 8020 and z 110 to 130, holds the player, the
        // boss and the creeper.
        for (int x = 7990; x < 8021; x++)
            for (int z = 110; z < 131; z++) host.overworld.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
        ServerPlayer player = host.join("Conductor", 8000.5, 64, 128.5);
        BrightestOne boss = ConciliumEntities.BRIGHTEST.get().m_20615_(host.overworld);
        // The boss is saved, set to 13 short circuits and loaded back, so two more wisps reach the
        // 15th.
        CompoundTag saved = boss.m_20240_(new CompoundTag());
        saved.m_128405_("ShortCircuits", 13);
        boss.m_20258_(saved);
        boss.m_6034_(8000.5, 64, 115.5);
        boss.m_21557_(true);
        host.overworld.m_7967_(boss);
        Creeper creeper = EntityType.f_20558_.m_20615_(host.overworld);
        creeper.m_6034_(8015.5, 64, 115.5);
        creeper.m_21557_(true);
        host.overworld.m_7967_(creeper);
        // One box around all three, used both for the drops and for the cleanup.
        AABB around = new AABB(7980, 50, 100, 8030, 80, 140);
        try {
            assertEquals(2F, boss.m_21223_(), "a saved boss keeps its circuits");
            // 50 damage from the creeper is refused and health stays 2, yet the creeper becomes
            // the boss's target.
            assertFalse(boss.m_6469_(boss.m_269291_().m_269333_(creeper), 50F));
            assertEquals(2F, boss.m_21223_());
            assertSame(creeper, boss.m_5448_(), "it turns on its attacker");

            // A wisp placed on the boss in its first tick must not count.
            ChargedWisp early = wisp(host, player, boss.m_20182_(), 0);
            host.tick(1);
            assertEquals(2F, boss.m_21223_(), "no short circuit in its first second");
            early.m_146870_();
            // After that wisp is removed, 20 ticks pass so the next wisps land outside the boss's
            // first second.
            host.tick(20);
            // Each of the two wisps adds one short circuit, taking 13 to 15, and is removed when
            // it strikes.
            for (int i = 0; i < 2; i++) {
                ChargedWisp wisp = wisp(host, player, boss.m_20182_(), 0);
                host.tick(1);
                assertTrue(wisp.m_213877_(), "the wisp is spent on it");
            }
            assertFalse(boss.m_6084_());
            // Drops are read from every item entity in the box; a failing check prints the whole
            // list.
            List<Item> drops = host.overworld.m_45976_(ItemEntity.class, around).stream().map(e -> e.m_32055_().m_41720_()).toList();
            assertTrue(drops.contains(TCItems.WISP_ESSENCE.get()), drops.toString());
            assertTrue(drops.contains(ConciliumItems.PRIMORDIAL_LIFE.get()), drops.toString());

            // A wisp of power 3 at the creeper: 10 + 3 = 13 damage from 20 health leaves 7.
            wisp(host, player, creeper.m_20182_(), 3);
            host.tick(1);
            assertEquals(7F, creeper.m_21223_(), 0.01F, "20 - (10 + 3)");
            assertTrue(creeper.m_21023_(TCEffects.INFECTIOUS_VIS_EXHAUST.get()));
            // The source player, standing inside the box, keeps full health.
            assertEquals(20F, player.m_21223_(), "not its source");
        } finally {
            // Everything but the player is removed first, then the player itself, even when an
            // assertion failed.
            for (Entity e : host.overworld.m_45976_(Entity.class, around)) if (e != player) e.m_146870_();
            player.m_146870_();
        }
    }

    /**
     * Spawns a charged wisp at a point, tied to the source player with ignis and the given power,
     * and with no motion so it stays where it was placed.
     */
    private static ChargedWisp wisp(StandInHost host, ServerPlayer source, Vec3 at, int power) {
        ChargedWisp wisp = ConciliumEntities.CHARGED_WISP.get().m_20615_(host.overworld);
        wisp.m_146884_(at);
        wisp.initialize(source, "ignis", power, 0);
        wisp.m_20256_(Vec3.f_82478_);
        host.overworld.m_7967_(wisp);
        return wisp;
    }
}

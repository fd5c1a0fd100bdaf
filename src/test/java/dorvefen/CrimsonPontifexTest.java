// J58: a Lesser Portal loaded at its last stage waits for a player, then summons the robed and armed Pontifex and dies; the Pontifex forces warp charges onto the player it hunts.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.standin.StandInHost;

class CrimsonPontifexTest {
    @Test
    void theLastStageSummonsThePontifexWhoForcesWarpCharges() {
        StandInHost host = ConciliumHost.get();
        // A 21 by 21 stone floor at y 63 that the portal and the player stand on.
        for (int x = 1990; x < 2011; x++)
            for (int z = 50; z < 71; z++) host.overworld.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
        LesserPortal portal = CrimsonContent.PORTAL.get().m_20615_(host.overworld);
        // The portal's own defaults are saved to a tag and then overwritten: stage 13, a zero
        // counter, and a boss summons still due.
        CompoundTag saved = portal.m_20240_(new CompoundTag()); // as a saved world holds it: the last stage, its boss still due
        saved.m_128405_("stage", 13);
        saved.m_128405_("StageCounter", 0);
        saved.m_128379_("SummonsBoss", true);
        // Loading the edited tag back puts the portal into that state before it joins the world.
        portal.m_20258_(saved);
        portal.m_6034_(2000.5, 64, 66.5);
        host.overworld.m_7967_(portal);
        AABB around = new AABB(1980, 54, 40, 2020, 80, 80);
        ServerPlayer player = null;
        try {
            host.tick(1); // nobody within 48 blocks: it waits
            assertTrue(host.overworld.m_45976_(CrimsonPontifex.class, around).isEmpty());
            assertTrue(portal.m_6084_());
            assertEquals(13, portal.stage());

            // The player stands ten blocks north of the portal, within the 48-block range it waits
            // for.
            player = host.join("Pilgrim", 2000.5, 64, 56.5);
            List<CrimsonPontifex> summoned = List.of();
            // The loop stops on the first tick the Pontifex appears, or after 61 ticks.
            for (int t = 0; t < 61 && summoned.isEmpty(); t++) {
                host.tick(1);
                summoned = host.overworld.m_45976_(CrimsonPontifex.class, around);
            }
            // Exactly one Pontifex is summoned.
            assertEquals(1, summoned.size());
            assertFalse(portal.m_6084_(), "the portal dies with its last summons");
            assertFalse(portal.summonsBoss());
            CrimsonPontifex pontifex = summoned.get(0);
            // All four armour slots hold robe pieces.
            for (EquipmentSlot slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET))
                assertInstanceOf(PontifexRobe.class, pontifex.m_6844_(slot).m_41720_(), slot.toString());
            assertSame(CrimsonContent.HAMMER.get(), pontifex.m_6844_(EquipmentSlot.MAINHAND).m_41720_());

            ServerPlayer hunted = player;
            List<WarpCharge> charges = List.of();
            // The loop waits up to 110 ticks for the first warp charge in the box.
            for (int t = 0; t < 110 && charges.isEmpty(); t++) {
                hunted.m_21153_(20F); // he must live through the hunt
                host.tick(1);
                charges = host.overworld.m_45976_(WarpCharge.class, around);
            }
            assertSame(player, pontifex.m_5448_(), "it hunts him");
            assertEquals(1, charges.size());
            assertTrue(charges.get(0).forced());
            assertTrue(charges.get(0).ownedBy(hunted));
        } finally {
            for (var entity : host.overworld.m_45976_(net.minecraft.world.entity.Entity.class, around))
                if (!(entity instanceof ServerPlayer)) entity.m_146870_();
            // player is still null if the test failed before the join, so only a joined player is
            // removed.
            if (player != null) player.m_146870_();
        }
    }
}

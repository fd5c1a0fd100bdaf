// J58: a Lesser Portal zaps a player who touches it; activated, it sends a cultist each wave, homed on it, healing
// below stage 12, skips stage 13 without its boss, then pays in health for each wave; without Thaumic Dyes no archers or
// rangers.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.standin.StandInHost;
import tc4revival.content.TCEntities;
import tc4revival.content.TCItems;
import thaumcraft.api.ThaumcraftApiHelper;

class LesserPortalTest {
    @Test
    void wavesClimbTheStagesUntilThePortalPaysForThem() {
        StandInHost host = ConciliumHost.get();
        // Lays a stone floor of 31 by 41 blocks at y 63 (x 18085 to 18115, z 0 to 40) under the
        // portal and the spawned waves.
        for (int x = 18085; x < 18116; x++)
            for (int z = 0; z < 41; z++) host.overworld.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
        // The player is one block from the portal, close enough to be zapped on the first tick.
        ServerPlayer player = host.join("Acolyte", 18101.5, 64, 10.5);
        LesserPortal portal = CrimsonContent.PORTAL.get().m_20615_(host.overworld);
        portal.m_6034_(18100.5, 64, 10.5);
        host.overworld.m_7967_(portal);
        AABB around = new AABB(18080, 50, -10, 18120, 80, 50);
        // A copy of the mod set without thaumicdyes; the wave ticks run with it so the portal
        // never sends archers or rangers.
        Set<String> noDyes = new HashSet<>(host.settings.mods());
        noDyes.remove("thaumicdyes");
        try {
            host.tick(1);
            assertEquals(12F, player.m_21223_(), 0.01F, "its touch zaps for 8");
            assertEquals(0, portal.stage(), "a new portal waits");
            // Moving the player 25 blocks away and healing him keeps further zaps out of the wave
            // loop.
            player.m_6021_(18100.5, 64, 35.5);
            player.m_21153_(20F);

            // Health is set to 400 so the heal at the first wave shows as exactly 401.
            portal.m_21153_(400F);
            portal.activateImmediately();
            List<EntityType<?>> sent = new ArrayList<>();
            float atThirteen = 0;
            // The stage is read before each tick so the 13 to 14 transition can be caught; the
            // 600-tick cap ends the loop if the stages stall.
            for (int t = 0; t < 600 && portal.stage() < 17; t++) {
                int stage = portal.stage();
                ConciliumHost.withMods(noDyes, () -> { host.tick(1); return null; });
                if (t == 0) {
                    assertEquals(1, portal.stage(), "the first wave comes at once");
                    assertEquals(401F, portal.m_21223_(), 0.01F, "it heals below stage 12");
                }
                // Health taken just as stage 14 begins is the baseline for what the later waves
                // cost.
                if (stage == 13 && portal.stage() == 14) atThirteen = portal.m_21223_();
                // Each wave mob is checked, recorded and discarded at once, so it is counted only
                // once and the next tick sees only new arrivals.
                for (Mob mob : host.overworld.m_6443_(Mob.class, around, e -> e != portal)) {
                    assertEquals(portal.m_20183_(), mob.m_21534_(), "homed on the portal");
                    sent.add(mob.m_6095_());
                    mob.m_146870_();
                }
            }
            assertEquals(17, portal.stage());
            assertEquals(16, sent.size(), "one per wave, none at stage 13 without the boss");
            assertTrue(Set.of(TCEntities.CULTIST_KNIGHT.get(), TCEntities.CULTIST_CLERIC.get(), CrimsonContent.PALADIN.get()).containsAll(sent), sent.toString());
            float paid = atThirteen - portal.m_21223_();
            // The bounds allow three payments of at most 9 each, so a total above 27 fails.
            assertTrue(paid >= 5 && paid <= 27, "three waves at 5-9 each: " + paid);
        } finally {
            // Everything in the box except the player is discarded first, then the player.
            for (Entity e : host.overworld.m_45976_(Entity.class, around)) if (e != player) e.m_146870_();
            player.m_146870_();
        }
    }
}

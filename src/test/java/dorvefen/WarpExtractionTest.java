// J11: a sneaking cast of Warp Extraction (ring worn) spends vis on a Warp Charge that lives on its owner's temporary warp, hurts what it
// touches by permanent warp and follows him; held it is pulled before him, on release flung; a second sneaking cast recalls it.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import tc4revival.research.PlayerKnowledge.WarpKind;

class WarpExtractionTest {
    @Test
    void theChargeLivesOnWarpHurtsFollowsAndIsFlung() {
        ServerPlayer player = Foci.caster("Warper", 400);
        // Charges are counted in a box reaching 30 blocks in every direction around the caster's
        // block.
        AABB area = new AABB(player.m_20183_()).m_82400_(30);
        Foci.ring(player, true);
        // Sneaking makes the first casts summon a charge rather than pull one.
        player.m_20260_(true);
        try {
            // The wand carries 1000 of each of aqua, perditio and aer.
            ItemStack wand = Foci.wand(player, ConciliumItems.WARP_EXTRACTION.get(), 1000, "aqua perditio aer");
            wand.m_41682_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
            // A summon costs 50 aqua, taking 1000 to 950.
            assertEquals(950, Foci.vis(wand, "aqua"));
            assertEquals(1, player.m_9236_().m_45976_(WarpCharge.class, area).size());
            Foci.HOST.tick(1);
            // The owner has no temporary warp yet, so the charge is gone after one tick.
            assertTrue(player.m_9236_().m_45976_(WarpCharge.class, area).isEmpty(), "no temporary warp, no charge");
            assertTrue(player.shownMessages().stream().anyMatch(m -> m.getString().contains("TC.no_warp")));

            ConciliumFocus.changeWarp(player, WarpKind.TEMPORARY, 5);
            // Temporary warp 5 feeds the charge; permanent warp 20 sets its damage.
            ConciliumFocus.changeWarp(player, WarpKind.PERMANENT, 20);
            Cow cow = EntityType.f_20557_.m_20615_(player.m_9236_());
            cow.m_6034_(4000.5, 64, 400.5);
            cow.m_21557_(true);
            player.m_9236_().m_7967_(cow);
            wand.m_41682_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
            // get(0) fails the test if the second cast made no charge.
            WarpCharge charge = player.m_9236_().m_45976_(WarpCharge.class, area).get(0);
            assertTrue(charge.ownedBy(player));
            Foci.HOST.tick(2);
            assertEquals(cow.m_21233_() - 2F, cow.m_21223_(), "permanent warp 20 / 10 hurts by 2");
            // Temporary warp falls from 5 to 4, so one hit landed in those two ticks.
            assertEquals(4, ConciliumFocus.warp(player, WarpKind.TEMPORARY), "each hit burns a temporary warp");
            assertEquals(player.m_21233_(), player.m_21223_(), "never its owner");

            // Moving the owner 10 blocks along z tests that the charge chases him.
            player.m_6034_(4000.5, 64, 410.5);
            double nearest = 99;
            // Records the smallest distance over five ticks, ticking after each reading, so a
            // single close pass is enough.
            for (int i = 0; i < 5; i++, Foci.HOST.tick(1)) nearest = Math.min(nearest, charge.m_20270_(player));
            assertTrue(nearest < 1, "it follows its owner: " + nearest);

            // Without sneaking the cast holds the charge instead of summoning or recalling.
            player.m_20260_(false);
            wand.m_41682_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
            Foci.HOST.tick(6);
            // After 6 ticks held, the charge must be within 1.2 blocks of a point 1.5 blocks ahead
            // of the owner and 2 blocks up.
            assertTrue(charge.m_20182_().m_82554_(new net.minecraft.world.phys.Vec3(4000.5, 66, 412)) < 1.2, "held before him: " + charge.m_20182_());
            // The use ticks left passed on release are the stack's full use duration minus the 6
            // ticks held.
            wand.m_41674_(player.m_9236_(), player, player.m_21211_().m_41779_() - 6);
            // The fling sets a z speed of 2.5 within 1e-6, along the owner's look.
            assertEquals(2.5, charge.m_20184_().f_82481_, 1e-6, "flung along his look");

            player.m_5810_();
            player.m_20260_(true);
            wand.m_41682_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
            // Once recalled, the charge is removed and no charge remains in the box.
            assertTrue(charge.m_213877_(), "a sneaking cast recalls it");
            assertEquals(List.of(), player.m_9236_().m_45976_(WarpCharge.class, area));
        } finally {
            // The ring is removed and the caster leaves even when an assertion fails.
            Foci.ring(player, false);
            Foci.leave(player);
        }
    }
}

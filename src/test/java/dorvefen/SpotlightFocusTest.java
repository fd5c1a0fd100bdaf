// J10: without the ring the Spotlight refuses (TC.no_ring); with it the held beam hurts the mob in sight and pays vis each tick,
// warming_up gives it Regeneration instead, taint_purification turns a tainted mob into its clean kind and the tainted land it shines on into magical forest.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.item.ItemStack;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.TCBiomes;
import tc4revival.content.TCEntities;
import tc4revival.content.TaintedAnimalEntity;
import tc4revival.content.WorldBiomeChanges;

class SpotlightFocusTest {
    /**
     * These are the aspects the wand is filled with.
     */
    private static final String VIS = "ignis ordo aer aqua terra";
    private final ServerPlayer player = Foci.caster("Spotlighter", 200);

    private final Cow cow = EntityType.f_20557_.m_20615_(player.m_9236_());

    private ItemStack shine(int ticks, FocusUpgrade... upgrades) {
        player.m_5810_();
        // The cow sits at z 206.5 in front of the caster, so the slight downward xRot of 10 keeps
        // it in the beam.
        cow.m_6034_(4000.5, 64, 206.5); // knocked back by the last beam
        cow.m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
        // A new wand is built for each shine. It starts with 100,000 ignis, as the first check
        // confirms.
        ItemStack wand = Foci.wand(player, ConciliumItems.SPOTLIGHT.get(), 100_000, VIS, upgrades);
        wand.m_41682_(player.m_9236_(), player, InteractionHand.MAIN_HAND);
        // The use is held for the given number of ticks, and vis is paid for each of them.
        Foci.HOST.tick(ticks);
        return wand;
    }

    @Test
    void beamHurtsWarmsAndPurifies() {
        cow.m_21557_(true);
        player.m_9236_().m_7967_(cow);
        player.m_146926_(10F);
        try {
            ItemStack wand = shine(3);
            assertFalse(player.m_6117_(), "no ring, no beam");
            assertTrue(player.shownMessages().stream().anyMatch(m -> m.getString().contains("TC.no_ring")));
            // A refused cast must cost no vis.
            assertEquals(100_000, Foci.vis(wand, "ignis"));
            assertEquals(cow.m_21233_(), cow.m_21223_());

            Foci.ring(player, true);
            wand = shine(3);
            assertTrue(player.m_6117_());
            assertTrue(cow.m_21223_() < cow.m_21233_(), "the beam hurts the cow");
            // 550 per tick over 3 ticks is 1,650, which leaves 98,350.
            assertEquals(100_000 - 3 * 550, Foci.vis(wand, "ignis"), "paid each tick");

            FocusUpgrade p = FocusUpgrade.POTENCY;
            // Four potency ranks come first, so warming_up is applied as the fifth.
            shine(2, p, p, p, p, FocusUpgrade.require("thaumicconcilium:warming_up"));
            assertTrue(cow.m_21023_(MobEffects.f_19605_), "warming up gives Regeneration");

            cow.m_146870_(); // a tainted pig in the beam is purified into a pig
            TaintedAnimalEntity tainted = TCEntities.TAINTED_ANIMAL.get().m_20615_(player.m_9236_());
            tainted.kind(TaintedAnimalEntity.Kind.PIG);
            tainted.m_6034_(4000.5, 64, 206.5);
            player.m_9236_().m_7967_(tainted);
            shine(2, p, p, p, p, FocusUpgrade.require("thaumicconcilium:taint_purification"));
            assertTrue(tainted.m_213877_());
            // Exactly one pig must be found in the box the tainted animal occupied.
            assertEquals(1, player.m_9236_().m_45976_(Pig.class, tainted.m_20191_()).size());

            BlockPos below = player.m_20183_().m_7495_();
            // The column under the player is turned to tainted land; turning the player to look
            // straight down then puts that column in the beam.
            WorldBiomeChanges.changeColumn(player.m_9236_(), below, TCBiomes.TAINTED_LAND);
            player.m_146926_(90F);
            shine(2, p, p, p, p, FocusUpgrade.require("thaumicconcilium:taint_purification"));
            assertTrue(player.m_9236_().m_204166_(below).m_203565_(TCBiomes.MAGICAL_FOREST), "the tainted land is cleaned");
        } finally {
            // The ring is taken away and the caster leaves even if an assert fails, so later tests
            // start without them.
            Foci.ring(player, false);
            Foci.leave(player);
        }
    }
}

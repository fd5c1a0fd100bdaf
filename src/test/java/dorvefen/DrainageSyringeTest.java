// J32: held on a player, the Drainage Syringe takes his vis, Botania mana or Blood Magic LP dose by dose and, opened,
// pours it into the holder's hotbar wand, mana tablet or soul network; refused without its mods and below half health.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.standin.StandInHost;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.TCItems;
import wayoftime.bloodmagic.util.helper.NetworkHelper;

/**
 * The fields create both players and the syringe when the instance is built. Both players go back
 * through the server's player list in the finally block.
 */
class DrainageSyringeTest {
    private static final InteractionHand HAND = InteractionHand.MAIN_HAND;
    private final StandInHost host = ConciliumHost.get();
    private final CastingWandItem wands = (CastingWandItem) TCItems.CASTING_WAND.get();
    /**
     * The donor stands 1.5 blocks in front of the nurse on z. hold puts him back on exactly this
     * spot before each use.
     */
    private final ServerPlayer nurse = host.join("Nurse", 12000.5, 64, 0.5), donor = host.join("Donor", 12000.5, 64, 2.0);
    private final ItemStack syringe = new ItemStack(ConciliumItems.DRAINAGE_SYRINGE.get());

    /** The donor back in front of the nurse (each stab knocks him back); right click held on the syringe, then let go. */
    private void hold(int ticks) {
        donor.m_6034_(12000.5, 64, 2.0);
        donor.m_20256_(Vec3.f_82478_);
        // The use call starts the hold on the main hand. host.tick then runs the held ticks, and
        // the last call releases the use, which is when a filled and opened syringe pours.
        syringe.m_41682_(host.overworld, nurse, HAND);
        host.tick(ticks);
        nurse.m_21253_();
    }

    /** Sneak-swings (cycles the type of an empty syringe) or sneak-uses (opens or closes it). */
    private void sneak(boolean swing) {
        nurse.m_20260_(true);
        if (swing) nurse.m_6674_(HAND);
        else syringe.m_41682_(host.overworld, nurse, HAND);
        nurse.m_20260_(false);
    }

    private int vis(ItemStack wand) {
        // Sums the wand's vis over every primal. A pour that puts all its vis into one primal
        // still shows up in full in this total.
        return TCAspects.catalog().primals().stream().mapToInt(aspect -> wands.vis(wand, aspect)).sum();
    }

    @Test
    void drainsAndPoursVisManaAndBlood() {
        ItemStack nurseWand = new ItemStack(wands), donorWand = new ItemStack(wands);
        Item tablet = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse("botania:mana_tablet"));
        ItemStack nurseMana = new ItemStack(tablet), donorMana = new ItemStack(tablet);
        try {
            nurse.m_20242_(true);
            donor.m_20242_(true);
            nurse.m_21008_(HAND, syringe);
            // Each primal starts at 6000 in the donor's wand, so the drain can be read off as 6000
            // minus what is left.
            for (Aspect primal : TCAspects.catalog().primals()) wands.addVis(donorWand, primal, 6000, false, false);
            // Slot 8 is the last hotbar slot, where the pour finds the nurse's wand. The donor's
            // wand sits in slot 20, outside the hotbar, and is drained from there.
            donor.m_150109_().f_35974_.set(20, donorWand);
            nurse.m_150109_().f_35974_.set(8, nurseWand);
            // Only the required mods are active during this use, so the refusal shows up as the
            // nurse not being in use afterwards.
            ConciliumHost.withMods(StandInHost.Settings.REQUIRED, () -> syringe.m_41682_(host.overworld, nurse, HAND));
            assertFalse(nurse.m_6117_(), "no Thaumic Horizons, Botania and Blood Magic, no syringe");

            // 41 ticks of holding give ten doses. Every primal in the donor's wand drops from 6000
            // to 1000, which is 500 per dose for each primal.
            hold(41);
            assertEquals(10, DrainageSyringe.amount(syringe));
            assertEquals(18F, donor.m_21223_(), "a tenth of his health");
            for (Aspect primal : TCAspects.catalog().primals()) assertEquals(1000, wands.vis(donorWand, primal));
            // While the syringe is not empty, sneak-use only toggles it open or shut. Here it
            // opens, so the next hold pours.
            sneak(false);
            assertTrue(DrainageSyringe.open(syringe));
            hold(21);
            assertEquals(0, DrainageSyringe.amount(syringe));
            assertEquals(1000, vis(nurseWand), "ten doses of one primal, in centivis");

            // The swing cycles the type of the now empty syringe to 1. The sneak-use that follows
            // shuts it again, so the next hold drains.
            sneak(true);
            sneak(false);
            assertEquals(1, DrainageSyringe.type(syringe));
            donorMana.m_41784_().m_128405_("mana", 300_000);
            donor.m_150109_().f_35974_.set(21, donorMana);
            nurse.m_150109_().f_35974_.set(7, nurseMana);
            hold(41);
            // The donor's tablet goes from 300,000 to 0 while the syringe counts 5000, so the
            // syringe's amount is a different unit from the tablet's "mana" tag.
            assertEquals(5000, DrainageSyringe.amount(syringe));
            assertEquals(0, donorMana.m_41783_().m_128451_("mana"));
            sneak(false);
            hold(21);
            assertEquals(5000, nurseMana.m_41783_().m_128451_("mana"));

            sneak(true);
            sneak(false);
            var donorBlood = NetworkHelper.getSoulNetwork(donor);
            // Setting an orb tier before adding the LP lets the donor's network hold the full
            // 1,000,000 that the next hold drains to 0.
            donorBlood.setOrbTier(4);
            donorBlood.add(1_000_000, 1_000_000);
            hold(41);
            assertEquals(20_000, DrainageSyringe.amount(syringe));
            assertEquals(0, donorBlood.getCurrentEssence());
            assertEquals(14F, donor.m_21223_());
            NetworkHelper.getSoulNetwork(nurse).setOrbTier(1);
            sneak(false);
            hold(21);
            // The nurse's tier-1 network takes only 5000 of the 20,000. The remaining 15,000 stays
            // in the syringe.
            assertEquals(5000, NetworkHelper.getSoulNetwork(nurse).getCurrentEssence(), "up to the apprentice orb's 5000");
            assertEquals(15_000, DrainageSyringe.amount(syringe));
            sneak(true);
            assertEquals(2, DrainageSyringe.type(syringe), "a filled syringe keeps its type");

            // This shuts the still-filled syringe so that the next hold drains. The donor's health
            // is then set to 10, at or below which no dose is taken.
            sneak(false);
            donor.m_21153_(10F);
            hold(41);
            assertEquals(15_000, DrainageSyringe.amount(syringe), "no drain at half health");
            assertEquals(10F, donor.m_21223_());
        } finally {
            host.server.m_6846_().m_11286_(nurse);
            host.server.m_6846_().m_11286_(donor);
        }
    }
}

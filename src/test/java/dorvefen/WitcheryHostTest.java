// J72, J7: the Witchery host installed at common setup gives the bridge Witchery's items and brews; an imp working a contract gives the imp pact.
package dorvefen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.emoniph.witchery.entity.ImpEntity;
import com.emoniph.witchery.init.WitcheryEntities;
import com.emoniph.witchery.init.WitcheryItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.standin.StandInHost;

class WitcheryHostTest {
    /**
     * Returns the registry id of the stack's item as a string, for comparing against expected
     * names.
     */
    private static String id(ItemStack stack) {
        return ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString();
    }

    @Test
    void theHostGivesTheBridgeWitcheryItemsAndBrews() {
        ConciliumHost.get();
        // The installed host identifies itself by the mod id witchery.
        assertEquals("witchery", WitcheryBridge.host().orElseThrow().modId());
        assertEquals("witchery:bat_wool", id(WitcheryBridge.item("generic", 24)));
        assertEquals("witchery:wild_bramble", id(WitcheryBridge.item("bramble", 1)));
        // Meta 999 lies beyond the generic table, so the bridge gives an empty stack rather than
        // throwing.
        assertTrue(WitcheryBridge.item("generic", 999).m_41619_());

        ItemStack attack = WitcheryBridge.brew("attack");
        // Every brew is Witchery's brew item with its ingredients stored in its tag.
        assertSame(WitcheryItems.BREW.get(), attack.m_41720_());
        ListTag items = attack.m_41783_().m_128437_("Items", 10);
        // List equality checks the ingredients in order, not just as a set.
        assertEquals(List.of("witchery:belladonna", "witchery:condensed_fear", "witchery:wild_bramble", "witchery:attuned_stone_charged"),
                items.stream().map(tag -> id(ItemStack.m_41712_((CompoundTag) tag))).toList());
        // The attack brew carries no colour, while moonshine below carries a colour and a name.
        assertFalse(attack.m_41783_().m_128441_("Color"));
        CompoundTag moonshine = WitcheryBridge.brew("moonshine").m_41783_();
        // Moonshine's colour is stored as the int 0xfec20c.
        assertEquals(0xfec20c, moonshine.m_128451_("Color"));
        assertTrue(moonshine.m_128441_("BrewName"));
        assertEquals("minecraft:wheat", id(ItemStack.m_41712_(moonshine.m_128437_("Items", 10).m_128728_(0))));
        // An unknown brew name throws IllegalArgumentException instead of returning an empty
        // stack.
        assertThrows(IllegalArgumentException.class, () -> WitcheryBridge.brew("no_such_brew"));

        // the host goes in once, and only while Witchery is loaded
        assertThrows(IllegalStateException.class, DoomCatWitcheryHost::install);
        // With a mod set lacking witchery, install throws IllegalArgumentException; withMods
        // expects a value back, hence return null.
        assertThrows(IllegalArgumentException.class, () -> ConciliumHost.withMods(Set.of("tc4revival", "thaumic_tinkerer", "curios"), () -> {
            DoomCatWitcheryHost.install();
            return null;
        }));
    }

    @Test
    void anImpContractGivesThePactThatChortsAndAlchemistsRespect() {
        StandInHost host = ConciliumHost.get();
        ServerPlayer dealer = host.join("Dealer", 3000.5, 64, 0.5);
        ImpEntity imp = WitcheryEntities.IMP.get().m_20615_(host.overworld);
        Mob victim = WitcheryEntities.WITCH_HUNTER.get().m_20615_(host.overworld);
        // The chort and the alchemist are the hostile mobs whose targeting the pact changes.
        Mob chort = RemainingMobs.CHORT.get().m_20615_(host.overworld);
        Mob alchemist = RemainingMobs.SLOPPY_ALCHEMIST.get().m_20615_(host.overworld);
        List<Entity> mobs = List.of(imp, victim, chort, alchemist);
        try {
            for (int i = 0; i < mobs.size(); i++) {
                // The four mobs line up at x 3002.5, one per block from z 0.5 to 3.5, two blocks
                // from the dealer.
                mobs.get(i).m_6034_(3002.5, 64, 0.5 + i);
                host.overworld.m_7967_(mobs.get(i));
            }
            dealer.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(WitcheryItems.CONTRACT.get()));

            // no target for the imp: the contract is not worked, no pact
            assertEquals(InteractionResult.FAIL, imp.m_6096_(dealer, InteractionHand.MAIN_HAND));
            // No pact was made, so no pact time remains.
            assertEquals(0, ImpPacts.remaining(dealer));
            // The refused contract stays in the dealer's hand.
            assertFalse(dealer.m_21120_(InteractionHand.MAIN_HAND).m_41619_());

            // Giving the imp a target is what lets the next interaction work the contract.
            imp.m_6710_(victim);
            assertEquals(InteractionResult.CONSUME, imp.m_6096_(dealer, InteractionHand.MAIN_HAND));
            assertTrue(dealer.m_21120_(InteractionHand.MAIN_HAND).m_41619_());
            // The contract is consumed and the pact starts at 72000 ticks.
            assertEquals(72000, ImpPacts.remaining(dealer));

            host.tick(2);
            // Two ticks take the pact from 72000 to 71998, one per tick.
            assertEquals(71998, ImpPacts.remaining(dealer));
            assertNull(chort.m_5448_(), "a chort targets a player under the imp pact");
            assertNull(alchemist.m_5448_(), "a sloppy alchemist targets a player under the imp pact");
            // The stranger joins 6 blocks along z from the dealer without a pact, as a control for
            // targeting.
            ServerPlayer stranger = host.join("Stranger", 3000.5, 64, 6.5);
            host.tick(2);
            assertEquals(0, ImpPacts.remaining(stranger));
            // Without a pact, the stranger becomes the chort's target and the alchemist's.
            assertSame(stranger, chort.m_5448_());
            assertSame(stranger, alchemist.m_5448_());
            // The stranger leaves before the death check so only the dealer remains.
            host.server.m_6846_().m_11286_(stranger);

            // the pact outlives the dealer's death
            dealer = host.server.m_6846_().m_11236_(dealer, false);
            // Two more ticks since the last reading take the pact from 71998 to 71996, carried
            // over to the new player.
            assertEquals(71996, ImpPacts.remaining(dealer));
        } finally {
            // Every spawned mob is discarded and the dealer leaves even when an assertion fails.
            mobs.forEach(Entity::m_146870_);
            host.server.m_6846_().m_11286_(dealer);
        }
    }
}

// J79: the mixins are applied in the host: a membrane-coated item entity does not catch fire, an ethereal player is not kicked for flying.
package dorvefen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraftforge.standin.StandInHost;

/**
 * Checks two behaviours the mixins add in the host. A stack made by the nether_membrane recipe and
 * a plain stack of the same item are spawned and both set on fire for 5. The coated one must pass
 * the m_5825_ check, store Fire 0 and refuse the damage, while the plain one stores Fire 100. An
 * ethereal player at y 100 must still be above y 90 after 100 ticks and pass the connection check.
 */
class MixinTest {
    @Test
    void aCoatedItemEntityDoesNotCatchFire() {
        StandInHost host = ConciliumHost.get();
        // The recipe is looked up by id and cast to CraftingRecipe; orElseThrow fails if it was
        // not loaded.
        CraftingRecipe coating = (CraftingRecipe) host.server.m_129894_().m_44043_(new ResourceLocation(ThaumicConcilium.ID, "nether_membrane")).orElseThrow();
        // The 2 by 1 grid holds the membrane in slot 0 and the item to coat in slot 1.
        TransientCraftingContainer grid = new TransientCraftingContainer(null, 2, 1);
        grid.m_6836_(0, new ItemStack(ConciliumItems.NETHER_MEMBRANE.get()));
        grid.m_6836_(1, new ItemStack(Items.f_42518_));
        ItemEntity coated = new ItemEntity(host.overworld, 0.5, 64, 0.5, coating.m_5874_(grid, null));
        ItemEntity plain = new ItemEntity(host.overworld, 1.5, 64, 0.5, new ItemStack(Items.f_42518_));
        for (ItemEntity item : new ItemEntity[] {coated, plain}) {
            host.overworld.m_7967_(item);
            item.m_20254_(5);
        }
        assertTrue(coated.m_5825_());
        assertEquals(0, coated.m_20240_(new CompoundTag()).m_128451_("Fire"));
        assertFalse(coated.m_6469_(coated.m_269291_().m_269387_(), 4F));
        // The plain stack stores the 5 as 100 in its Fire tag, 5 times 20, so the coated stack's 0
        // cannot come from the fire call doing nothing.
        assertEquals(100, plain.m_20240_(new CompoundTag()).m_128451_("Fire"));
    }

    @Test
    void anEtherealPlayerIsNotKickedForFlying() {
        StandInHost host = ConciliumHost.get();
        ServerPlayer ghost = host.join("Ghost", 0.5, 100, 0.5);
        EtherealState.toggle(ghost);
        assertTrue(EtherealState.active(ghost));
        host.tick(100);
        // The ghost started at y 100, so staying above 90 after 100 ticks means it has not fallen
        // away.
        assertTrue(ghost.m_20186_() > 90);
        assertTrue(ghost.f_8906_.f_9742_.m_129536_(), "kicked for flying");
    }
}

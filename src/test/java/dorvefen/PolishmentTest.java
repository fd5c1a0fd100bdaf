// J53: an infusion whose result needs polishing commits only while its player channels at least the recipe's essentia
// (50 alienis for the rift gem) through a Vis Conductor, and uses that crystal up; other results pass untouched.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.standin.StandInHost;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;
import tc4revival.content.WandFocusItem;
import thaumcraft.api.crafting.InfusionLifecycle;

/**
 * Places a crucible at matrix and a destabilized crystal of alienis with capacity 100 six blocks
 * away at crystalPos, then calls InfusionLifecycle.commit for a joined player through infuse(). A
 * non-gem result commits at once. The rift gem fails with no channelling session, and fails again
 * after 30 ticks of channelling, which also ends the session while the crystal stays. After a new
 * 170-tick session it commits and the crystal is gone.
 */
class PolishmentTest {
    /**
     * Field initialisers run for each test instance, so the host comes from ConciliumHost.get()
     * when the class is instantiated.
     */
    private final StandInHost host = ConciliumHost.get();
    private final ServerLevel level = host.overworld;
    private final BlockPos crystalPos = new BlockPos(17000, 64, 83), matrix = new BlockPos(17000, 64, 77);

    /**
     * infuse() passes the matrix block entity, the result stack and the player's profile name to
     * commit, whose boolean tells whether the infusion went through.
     */
    private boolean infuse(ServerPlayer player, ItemStack result) {
        return InfusionLifecycle.commit(new InfusionLifecycle.Context(level.m_7702_(matrix), result, player.m_36316_().getName()));
    }

    /**
     * channel() starts a new session each call: a fresh casting wand with a Vis Conductor focus
     * and 5000 of each of six aspects goes into the main hand, is used once, and the host ticks.
     */
    private void channel(ServerPlayer player, int ticks) {
        ItemStack wand = new ItemStack(TCItems.CASTING_WAND.get());
        WandFocusItem.attach(wand, new ItemStack(ConciliumItems.VIS_CONDUCTOR.get()));
        for (String aspect : List.of("aer", "terra", "ignis", "aqua", "ordo", "perditio"))
            ((CastingWandItem) wand.m_41720_()).addVis(wand, TCAspects.catalog().require(aspect), 5000, false, false);
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        wand.m_41682_(level, player, InteractionHand.MAIN_HAND);
        host.tick(ticks);
    }

    @Test
    void polishingNeedsAVisConductorSessionAndEatsTheCrystal() {
        ServerPlayer player = host.join("Polisher", 17000.5, 64, 80.5);
        player.m_20242_(true);
        player.m_150110_().f_35934_ = true;
        player.m_146922_(0F);
        player.m_146926_(20F);
        ItemStack gem = new ItemStack(ConciliumGems.RIFT.get());
        try {
            level.m_7731_(matrix, TCArcane.CRUCIBLE.get().m_49966_(), 3);
            level.m_7731_(crystalPos, ConciliumBlocks.CRYSTAL.get().m_49966_(), 3);
            var crystal = (DestabilizedCrystalBlockEntity) level.m_7702_(crystalPos);
            // The tag loaded into the crystal sets alienis with capacity 100, twice the 50 the gem
            // needs.
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("aspect", "alienis");
            tag.m_128405_("capacity", 100);
            crystal.m_142466_(tag);
            assertTrue(infuse(player, new ItemStack(Items.f_42521_)), "nothing to polish");
            assertFalse(infuse(player, gem), "no conductor session");
            channel(player, 30);
            assertTrue(player.m_6117_());
            // After 30 ticks the message reports 10 of 50 alienis; at that pace the later 170
            // ticks would give about 56, enough to pass 50.
            assertFalse(infuse(player, gem), "10 of 50 alienis channelled");
            assertFalse(player.m_6117_(), "the failed polish ends the session");
            assertTrue(level.m_8055_(crystalPos).m_60713_(ConciliumBlocks.CRYSTAL.get()));
            channel(player, 170);
            assertTrue(infuse(player, gem));
            // An m_46859_ result of true at crystalPos is read as the crystal removed by the
            // successful polish.
            assertTrue(level.m_46859_(crystalPos), "the crystal is used up");
            assertFalse(player.m_6117_());
        } finally {
            player.m_146870_();
            for (BlockPos at : List.of(crystalPos, matrix)) level.m_7731_(at, Blocks.f_50016_.m_49966_(), 3);
        }
    }
}

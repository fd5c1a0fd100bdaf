// J42: an awakened terra-cast gem, drawn at a block with vis from a wand in the inventory, captures it and leaves void reality;
// bound into a rift gem (TerraGemRecipe) it appends the coordinates, which the rift gem cycles on use; refusals without vis or gadomancy.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.standin.StandInHost;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.TCItems;

class DimensionalGemTest {
    private final StandInHost host = ConciliumHost.get();
    private final ServerLevel level = host.overworld;
    private final ServerPlayer player = host.player;

    /** The player stands on the block, looks down at it, and draws a terra-cast gem for a second. */
    private ItemStack capture(int x, Block block) {
        // The block goes at y 63, right under the player, who stands at y 64.
        level.m_7731_(new BlockPos(x, 63, 80), block.m_49966_(), 3);
        ItemStack gem = new ItemStack(ConciliumGems.TERRA.get());
        player.m_6034_(x + 0.5, 64, 80.5);
        // A pitch of 90 degrees means looking straight down at that block.
        player.m_146926_(90F);
        player.m_21008_(InteractionHand.MAIN_HAND, gem);
        gem.m_41682_(level, player, InteractionHand.MAIN_HAND);
        // 21 ticks is one tick more than the 20 in a second.
        host.tick(21);
        return gem;
    }

    private ItemStack bind(ItemStack rift, ItemStack terra) {
        // A 3 by 3 grid with no menu: the rift gem goes in the top-left slot (0) and the terra gem
        // in the centre (4).
        TransientCraftingContainer grid = new TransientCraftingContainer(null, 3, 3);
        grid.m_6836_(0, rift);
        grid.m_6836_(4, terra);
        // The result of the first matching crafting recipe, or an empty stack when none matches.
        return host.server.m_129894_().m_44015_(RecipeType.f_44107_, grid, level).map(recipe -> recipe.m_5874_(grid, level.m_9598_())).orElse(ItemStack.f_41583_);
    }

    @Test
    void terraGemsCaptureAndRiftGemsCycleTheirCoordinates() {
        ItemStack wand = new ItemStack(TCItems.CASTING_WAND.get());
        CastingWandItem wandItem = (CastingWandItem) wand.m_41720_();
        Aspect aer = TCAspects.catalog().require("aer"), terra = TCAspects.catalog().require("terra");
        // The wand starts with 2000 each of aer and terra.
        wandItem.addVis(wand, aer, 2000, false, false);
        wandItem.addVis(wand, terra, 2000, false, false);
        // Slot 9 is the first main inventory slot after the hotbar, so the wand is carried rather
        // than held.
        player.m_150109_().f_35974_.set(9, wand);
        try {
            ItemStack dirt = capture(1000, Blocks.f_50493_);
            assertTrue(level.m_8055_(new BlockPos(1000, 63, 80)).m_60713_(ConciliumGems.VOID_REALITY.get()), "void reality is left");
            assertTrue(dirt.m_41783_().m_128441_("Captured"));
            assertTrue(GemCoordinates.captured(dirt).state().m_60713_(Blocks.f_50493_));
            // Each capture costs 1000 of each aspect: 2000 becomes 1000 after the dirt, 0 after
            // the log, so the third capture is refused.
            assertEquals(1000, wandItem.vis(wand, aer));
            assertEquals(1000, wandItem.vis(wand, terra));
            ItemStack log = capture(1002, Blocks.f_49999_);
            ItemStack refused = capture(1004, Blocks.f_50493_);
            assertTrue(level.m_8055_(new BlockPos(1004, 63, 80)).m_60713_(Blocks.f_50493_) && GemCoordinates.captured(refused) == null, "no vis, no capture");
            ItemStack gem = new ItemStack(ConciliumGems.TERRA.get());
            player.m_21008_(InteractionHand.MAIN_HAND, gem);
            // With only the required mods, using the gem passes and no drawing starts.
            assertEquals(InteractionResult.PASS, ConciliumHost.withMods(StandInHost.Settings.REQUIRED, () -> gem.m_41682_(level, player, InteractionHand.MAIN_HAND).m_19089_()));
            assertFalse(player.m_6117_(), "without gadomancy the gem is not drawn");

            assertTrue(bind(new ItemStack(ConciliumGems.RIFT.get()), refused).m_41619_(), "an empty terra gem does not bind");
            // The dirt is bound first and the log after it, so the rift gem holds two samples in
            // that order.
            ItemStack rift = bind(bind(new ItemStack(ConciliumGems.RIFT.get()), dirt), log);
            assertEquals(2, GemCoordinates.samples(rift).size());
            // Both captures were made in the overworld.
            assertEquals(Level.f_46428_, GemCoordinates.samples(rift).get(0).dimension());
            assertTrue(GemCoordinates.selected(rift).state().m_60713_(Blocks.f_49999_), "the last bound is selected");
            player.m_21008_(InteractionHand.MAIN_HAND, rift);
            // With two samples, each use wraps the selection around: log to dirt, then back to
            // log.
            rift.m_41682_(level, player, InteractionHand.MAIN_HAND);
            assertTrue(GemCoordinates.selected(rift).state().m_60713_(Blocks.f_50493_), "use cycles to the next");
            rift.m_41682_(level, player, InteractionHand.MAIN_HAND);
            assertTrue(GemCoordinates.selected(rift).state().m_60713_(Blocks.f_49999_));
            // The player sneaks for the next use.
            player.m_20260_(true);
            rift.m_41682_(level, player, InteractionHand.MAIN_HAND);
            assertTrue(GemCoordinates.reverse(rift) && GemCoordinates.selected(rift).state().m_60713_(Blocks.f_49999_), "sneaking flips REVERSE");
        } finally {
            player.m_20260_(false);
            player.m_150109_().f_35974_.set(9, ItemStack.f_41583_);
            player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
            player.m_146926_(0F);
            player.m_6034_(0.5, 64, 0.5);
            // Clears the three capture spots at x 1000, 1002 and 1004, so the void reality and the
            // dirt left behind go too.
            for (int x = 1000; x <= 1004; x += 2) level.m_7731_(new BlockPos(x, 63, 80), Blocks.f_50016_.m_49966_(), 3);
        }
    }
}

// J40: a casting bracelet as the creative tab offers it has its rod and cap set, holds vis by its rod, and casts its focus paying with its cap's discount.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.standin.StandInHost;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.WandFocusItem;
import thaumcraft.api.wands.WandCap;
import thaumcraft.api.wands.WandRod;

class CastingBraceletTest {
    @Test
    void theTabsBraceletsHoldVisByTheirRodAndCastTheirFocus() {
        StandInHost host = ConciliumHost.get();
        ServerLevel level = host.overworld;
        ServerPlayer player = host.player;
        // Only tab stacks whose item is a CastingBracelet are kept, so each entry is one bracelet
        // with its rod and cap already set in its data.
        List<ItemStack> bracelets = host.tabContents(ConciliumItems.TAB.getId()).stream().filter(stack -> stack.m_41720_() instanceof CastingBracelet).toList();
        // Comparing the counts ties the tab to the definition list: a definition with no tab
        // entry, or a duplicated entry, fails here.
        assertEquals(CastingBracelet.definitions().size(), bracelets.size(), "one bracelet per definition");
        Aspect ignis = TCAspects.catalog().require("ignis"), aer = TCAspects.catalog().require("aer"), perditio = TCAspects.catalog().require("perditio");
        // The search box runs from x 990 to 1010 and z 50 to 70, wide enough for the whole floor
        // and anything a cast spawns above it.
        AABB area = new AABB(990, 55, 50, 1010, 80, 70);
        // A stone floor from x 995 to 1005 and z 55 to 65 at height 63 gives the player at y 64
        // something to stand on for every bracelet.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(995, 63, 55), new BlockPos(1005, 63, 65))) level.m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
        try {
            for (ItemStack stack : bracelets) {
                CastingBracelet bracelet = (CastingBracelet) stack.m_41720_();
                CastingBracelet.Definition definition = bracelet.definition();
                // The rod comes from the definition's id, not from the stack, so the next two
                // asserts check that the stack's stored rod and cap resolve to the same shared
                // instances.
                WandRod rod = WandRod.find(definition.rod());
                assertSame(rod, bracelet.rod(stack), definition.name());
                assertSame(WandCap.find(definition.cap()), bracelet.cap(stack), definition.name());
                // Every bracelet gets the same impulse focus, so the blast count and vis costs
                // below depend only on its rod and cap.
                WandFocusItem.attach(stack, new ItemStack(ConciliumItems.IMPULSE_FOCUS.get()));
                player.m_6034_(1000.5, 64, 60.5);
                player.m_146926_(90F);
                player.m_21008_(InteractionHand.MAIN_HAND, stack);
                host.tick(25);
                // This first use comes before any vis is added, so it must spawn nothing.
                stack.m_41682_(level, player, InteractionHand.MAIN_HAND);
                assertTrue(level.m_45976_(CompressedBlast.class, area).isEmpty(), "no vis, no cast");
                // 100000 is far more than a rod holds; for ignis, aer and perditio alike the
                // assertion expects the rod's capacity back, filling each to the brim.
                for (Aspect aspect : List.of(ignis, aer, perditio))
                    assertEquals(rod.capacity(), bracelet.addVis(stack, aspect, 100_000, false, true), "the rod's capacity");
                host.tick(25);
                stack.m_41682_(level, player, InteractionHand.MAIN_HAND);
                assertEquals(1, level.m_45976_(CompressedBlast.class, area).size(), "the focus is cast");
                // The cost factor comes from the cap's discount percent: a discount of 10 gives 1
                // - 0.1 = 0.9.
                float paid = 1F - WandCap.find(definition.cap()).discount / 100F;
                // The cast costs 500 ignis and 600 perditio before the discount; with a factor of
                // 0.9 that leaves capacity - 450 and capacity - 540, the cast to int dropping any
                // fraction. Aer is filled but not checked.
                assertEquals(rod.capacity() - (int) (500 * paid), bracelet.vis(stack, ignis));
                assertEquals(rod.capacity() - (int) (600 * paid), bracelet.vis(stack, perditio));
                host.tick(40);
                // Every entity in the area except the player, the blast included, is removed, so
                // the next bracelet's count of exactly one starts from zero.
                level.m_45976_(Entity.class, area).stream().filter(entity -> entity != player).forEach(Entity::m_146870_);
            }
        } finally {
            // The cleanup runs even after a failed assertion, because the host and its player are
            // shared with the other tests.
            player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
            player.m_146926_(0F);
            player.m_21153_(player.m_21233_());
            player.m_6034_(0.5, 64, 0.5);
            player.f_19789_ = 0F; // the blast threw the player; he must not land on the next test
            // Air is set from y 60 to 66, wider than the floor at 63, clearing it and whatever the
            // blasts left around it.
            for (BlockPos pos : BlockPos.m_121940_(new BlockPos(995, 60, 55), new BlockPos(1005, 66, 65))) level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        }
    }
}

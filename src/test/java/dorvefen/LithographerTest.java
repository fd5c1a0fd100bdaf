// J50: a wand on the construct over thaumium, gold and a bed builds the Lithographer (research-gated); its menu takes only linked
// Astral Monitors; redstone runs the ritual idle, a sleeper in the bed is inscribed for 32 sensus and his HUD gets the readings.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.standin.StandInHost;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.TCArcane;
import tc4revival.content.TCItems;
import thaumcraft.api.ThaumcraftApiHelper;

class LithographerTest {
    private final StandInHost host = ConciliumHost.get();
    private final ServerLevel level = host.overworld;

    /**
     * Reads a private static field of the overlay by reflection; the null target works because the
     * field is static.
     */
    private static Object hud(String field) throws ReflectiveOperationException {
        var f = LithographyOverlay.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    /**
     * Puts the stack in the main hand and uses it on pos with a hit at the block's centre on its
     * upper face.
     */
    private void use(ServerPlayer player, ItemStack stack, BlockPos pos) {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        player.f_8941_.m_7179_(player, level, stack, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    @Test
    void theLithographerInscribesTheSleeper() throws ReflectiveOperationException {
        String key = "thaumicconcilium:LITHOGRAPHER";
        // A column of bed, centre and top stacked at x 16000, z 0, from y 64 upward.
        BlockPos bed = new BlockPos(16000, 64, 0), center = bed.m_7494_(), top = center.m_7494_();
        ServerPlayer builder = host.join("Lithographer", 16000.5, 64, 3.5);
        builder.m_20242_(true);
        ItemStack wand = new ItemStack(TCItems.CASTING_WAND.get());
        // 150 of each of the four aspects is loaded into the wand before the build.
        for (String aspect : List.of("ignis", "ordo", "aqua", "aer"))
            ((CastingWandItem) wand.m_41720_()).addVis(wand, TCAspects.catalog().require(aspect), 150, false, false);
        try {
            level.m_7731_(bed, Blocks.f_50066_.m_49966_().m_61124_(BedBlock.f_49440_, BedPart.HEAD), 3);
            level.m_7731_(center, TCArcane.THAUMIUM_BLOCK.get().m_49966_(), 3);
            level.m_7731_(top, TCArcane.ADVANCED_ALCHEMICAL_CONSTRUCT.get().m_49966_(), 3);
            // The flanking blocks sit at x ± 1 beside the bed and the centre, which matches the X
            // axis the build is expected to report.
            for (BlockPos at : List.of(bed.m_7918_(1, 0, 0), bed.m_7918_(-1, 0, 0), center.m_7918_(1, 0, 0), center.m_7918_(-1, 0, 0)))
                level.m_7731_(at, Blocks.f_50074_.m_49966_(), 3);
            use(builder, wand, top);
            // Without the research the wand has no effect and the construct stays in place.
            assertTrue(level.m_8055_(top).m_60713_(TCArcane.ADVANCED_ALCHEMICAL_CONSTRUCT.get()), "no research, no lithographer");
            ThaumcraftApiHelper.completeResearch(builder, key);
            use(builder, wand, top);
            assertEquals(Direction.Axis.X, level.m_8055_(center).m_61143_(LithographerBlock.AXIS));
            assertTrue(level.m_46859_(top) && level.m_46859_(center.m_7918_(1, 0, 0)) && level.m_46859_(bed.m_7918_(-1, 0, 0)));
            // Ordo drops from 150 to 50, so the build cost 100 ordo.
            assertEquals(50, ((CastingWandItem) wand.m_41720_()).vis(wand, TCAspects.catalog().require("ordo")));

            // Both monitors are created from the same item; only the copy gets a "wand" tag
            // holding an engraved wand whose xylography tag names "Player".
            ItemStack blank = new ItemStack(ConciliumItems.ASTRAL_MONITOR.get()), linked = blank.m_41777_();
            ItemStack engraved = new ItemStack(TCItems.CASTING_WAND.get());
            engraved.m_41784_().m_128359_(WandXylographyRecipe.TAG, "Player");
            linked.m_41784_().m_128365_("wand", engraved.m_41739_(new CompoundTag()));
            builder.m_150109_().m_6836_(9, blank);
            builder.m_150109_().m_6836_(10, linked);
            use(builder, ItemStack.f_41583_, center);
            LithographerMenu menu = assertInstanceOf(LithographerMenu.class, builder.f_36096_);
            // Both monitors are offered to the menu; the assertions below show that only the
            // linked one lands in slot 0 and the blank stays in inventory slot 9.
            menu.m_7648_(builder, 4);
            menu.m_7648_(builder, 5);
            var tile = (LithographerBlockEntity) level.m_7702_(center);
            assertTrue(AstralMonitor.accepts(AstralMonitor.stored(tile.m_8020_(0))), "only a linked monitor goes in");
            assertSame(blank, builder.m_150109_().m_8020_(9));
            builder.m_6915_();

            // A condenser over the top and a crystal above it, loaded with a sensus capacity of
            // 40, supply the ritual.
            level.m_7731_(top, ConciliumBlocks.CONDENSER.get().m_49966_(), 3);
            level.m_7731_(top.m_7494_(), ConciliumBlocks.CRYSTAL.get().m_49966_(), 3);
            var crystal = (DestabilizedCrystalBlockEntity) level.m_7702_(top.m_7494_());
            CompoundTag tag = new CompoundTag();
            tag.m_128359_("aspect", "sensus");
            tag.m_128405_("capacity", 40);
            crystal.m_142466_(tag);
            // Placing this block beside the centre is what starts phase 1, as the assertion's
            // message notes.
            level.m_7731_(center.m_7918_(0, 0, -1), Blocks.f_50330_.m_49966_(), 3);
            assertEquals(1, tile.phase(), "redstone starts the ritual");
            // After 61 ticks the ritual is back at phase 0 and the crystal still holds 40, because
            // no one was asleep.
            host.tick(61);
            assertEquals(0, tile.phase());
            assertEquals(40, crystal.amount(), "nobody asleep, nothing spent");

            // With host.player asleep in the bed, 30 ticks inscribe him and the crystal drops from
            // 40 to 8, so 32 sensus was spent.
            host.player.m_5802_(bed);
            host.tick(30);
            assertTrue(Lithography.inscribed(host.player));
            assertEquals(8, crystal.amount());
            // The overlay's static fields show the HUD is visible and that its first reading is
            // 10, the linked player's full health.
            assertEquals(true, hud("visible"));
            assertEquals(10, ((int[]) hud("readings"))[0], "the linked player's full health");
        } finally {
            // The finally block wakes the sleeper and clears his inscription, then removes the
            // builder. It finally clears the 3 by 5 by 3 box from y 64 to 68, which takes in the
            // bed, the build, the condenser and the crystal.
            host.player.m_5802_(null);
            host.player.getPersistentData().m_128469_("PlayerPersisted").m_128473_("thaumicconcilium:lithography");
            host.tick(10);
            builder.m_146870_();
            for (BlockPos at : BlockPos.m_121940_(bed.m_7918_(-1, 0, -1), bed.m_7918_(1, 4, 1))) level.m_7731_(at, Blocks.f_50016_.m_49966_(), 3);
        }
    }
}

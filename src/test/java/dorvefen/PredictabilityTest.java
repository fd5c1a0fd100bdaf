// J49 (formation): a wand right-click on bedrock ringed by eldritch stone turns the 3x3 into the Hex of Predictability, bound
// to the bedrock as master, paying 100 ordo and 100 terra; without the HEXOFPREDICTABILITY research nothing changes.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.standin.StandInHost;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.TCEldritch;
import tc4revival.content.TCItems;
import thaumcraft.api.ThaumcraftApiHelper;

/**
 * Lays bedrock at a centre with eight eldritch stone blocks around it, and gives the player a
 * casting wand holding 150 ordo and 150 terra. The wand is used on the centre's top face twice.
 * Before the research is completed, the centre stays bedrock. After it is completed, all nine
 * block entities must name the centre, only the centre may be master, and 50 of each aspect must
 * be left. Removing the east ring block must then, within two ticks, turn the centre back to
 * bedrock and the west block back to eldritch stone.
 */
class PredictabilityTest {
    @Test
    void theWandFormsTheHexOnRingedBedrock() {
        StandInHost host = ConciliumHost.get();
        var level = host.overworld;
        String key = "thaumicconcilium:HEXOFPREDICTABILITY";
        BlockPos center = new BlockPos(7000, 64, 80);
        ServerPlayer player = host.join("Hexer", 7000.5, 65, 82.5);
        ItemStack wand = new ItemStack(TCItems.CASTING_WAND.get());
        var item = (CastingWandItem) wand.m_41720_();
        // The hex costs 100 of each aspect, so 150 leaves exactly 50 to check afterwards.
        for (String aspect : List.of("ordo", "terra")) item.addVis(wand, TCAspects.catalog().require(aspect), 150, false, false);
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        var hit = new BlockHitResult(Vec3.m_82512_(center), Direction.UP, center, false);
        try {
            // The 3x3 covers offsets -1 to 1 on x and z at the centre's height; only the centre is
            // bedrock.
            for (BlockPos at : BlockPos.m_121940_(center.m_7918_(-1, 0, -1), center.m_7918_(1, 0, 1)))
                level.m_7731_(at, (at.equals(center) ? Blocks.f_50752_ : TCEldritch.STONE.get()).m_49966_(), 3);
            player.f_8941_.m_7179_(player, level, wand, InteractionHand.MAIN_HAND, hit);
            assertTrue(level.m_8055_(center).m_60713_(Blocks.f_50752_), "no research, no hex");
            ThaumcraftApiHelper.completeResearch(player, key);
            player.f_8941_.m_7179_(player, level, wand, InteractionHand.MAIN_HAND, hit);
            for (BlockPos at : BlockPos.m_121940_(center.m_7918_(-1, 0, -1), center.m_7918_(1, 0, 1))) {
                // If any of the nine blocks did not become a hex block, this cast or the call
                // after it fails the test.
                var tile = (PredictabilityBlockEntity) level.m_7702_(at);
                assertEquals(center, tile.center());
                assertEquals(at.equals(center), tile.isMaster());
            }
            assertEquals(50, item.vis(wand, TCAspects.catalog().require("ordo")));
            assertEquals(50, item.vis(wand, TCAspects.catalog().require("terra")));
            // Breaking a single ring block is enough to undo the hex.
            level.m_7731_(center.m_7918_(1, 0, 0), Blocks.f_50016_.m_49966_(), 3);
            host.tick(2);
            assertTrue(level.m_8055_(center).m_60713_(Blocks.f_50752_), "a broken hex falls back to bedrock");
            assertTrue(level.m_8055_(center.m_7918_(-1, 0, 0)).m_60713_(TCEldritch.STONE.get()));
        } finally {
            player.m_146870_();
            for (BlockPos at : BlockPos.m_121940_(center.m_7918_(-1, 0, -1), center.m_7918_(1, 0, 1)))
                level.m_7731_(at, Blocks.f_50016_.m_49966_(), 3);
        }
    }
}

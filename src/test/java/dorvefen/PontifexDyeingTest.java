// J28: each robe piece's tint layer shows its dye (crimson undyed); a water cauldron used with a dyed piece washes it, an undyed one takes no water (PontifexDyeing).
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.standin.StandInHost;

/**
 * Checks, for each of the four robe pieces in turn, that tint layer 0 reports crimson 0xA01818
 * until a display colour tag is written, then reports that colour, while layer 1 stays 0xFFFFFF.
 * Each dyed piece is then used on a level-3 water cauldron at one fixed position, and the use must
 * return CONSUME, restore crimson and lower the water to 2. A last undyed piece is used on the
 * same block through a call on the player instead of on the block state, and must return PASS. The
 * finally block clears the block and removes the joined player.
 */
class PontifexDyeingTest {
    @Test
    void theTintShowsTheDyeAndTheCauldronWashesIt() {
        StandInHost host = ConciliumHost.get();
        ServerPlayer dyer = host.join("Dyer", 12200.5, 64, 0.5);
        BlockPos pos = new BlockPos(12200, 64, 2);
        try {
            // Each pass builds a fresh stack, so neither the dye nor the wash from one piece
            // carries into the next.
            for (var piece : List.of(CrimsonContent.HELMET, CrimsonContent.CHEST, CrimsonContent.LEGS, CrimsonContent.BOOTS)) {
                ItemStack robe = new ItemStack(piece.get());
                assertEquals(0xA01818, host.minecraft.m_91299_().m_92676_(robe, 0));
                // The colour sits as an int under a display compound, so the compound is created
                // before the next line reads it back.
                robe.m_41784_().m_128365_("display", new CompoundTag());
                robe.m_41737_("display").m_128405_("color", 0x3355AA);
                assertEquals(0x3355AA, host.minecraft.m_91299_().m_92676_(robe, 0));
                assertEquals(0xFFFFFF, host.minecraft.m_91299_().m_92676_(robe, 1), "the second layer is not dyed");

                dyer.m_21008_(InteractionHand.MAIN_HAND, robe);
                // The cauldron is set back to level 3 on every pass, because the wash in the
                // previous pass left it at 2.
                host.overworld.m_7731_(pos, Blocks.f_152476_.m_49966_().m_61124_(LayeredCauldronBlock.f_153514_, 3), 3);
                var state = host.overworld.m_8055_(pos);
                assertEquals(InteractionResult.CONSUME, state.m_60664_(host.overworld, dyer, InteractionHand.MAIN_HAND,
                        new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false)));
                assertEquals(0xA01818, host.minecraft.m_91299_().m_92676_(robe, 0), "washed back to crimson");
                // One wash spends one level of water, so 3 becomes 2.
                assertEquals(2, host.overworld.m_8055_(pos).m_61143_(LayeredCauldronBlock.f_153514_));
            }
            ItemStack undyed = new ItemStack(CrimsonContent.LEGS.get());
            dyer.m_21008_(InteractionHand.MAIN_HAND, undyed);
            // The cauldron was not reset after the last loop pass, so it still holds 2, and PASS
            // shows that nothing happened.
            assertEquals(InteractionResult.PASS, dyer.f_8941_.m_7179_(dyer, host.overworld, undyed, InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false)));
            assertEquals(2, host.overworld.m_8055_(pos).m_61143_(LayeredCauldronBlock.f_153514_), "an undyed piece takes no water");
        } finally {
            // This runs even when an assertion fails, so the cauldron and the player never carry
            // over into other tests that use the same host.
            host.overworld.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            host.server.m_6846_().m_11286_(dyer);
        }
    }
}

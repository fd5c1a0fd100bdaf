// Stand-in for Minecraft 1.20.1's LayeredCauldronBlock: only the members Thaumic Concilium calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.cauldron.CauldronInteraction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

public class LayeredCauldronBlock extends Block {
    public static final IntegerProperty f_153514_ = IntegerProperty.m_61631_("level", 1, 3); // LEVEL

    public LayeredCauldronBlock(Properties properties) {
        super(properties);
        // Vanilla's constructor takes a fill predicate and its own interaction map; here every
        // instance uses the one static map f_175607_ in use.
        m_49959_(f_49792_.m_61090_().m_61124_(f_153514_, 1));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_153514_);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = player.m_21120_(hand);
        CauldronInteraction interaction = CauldronInteraction.f_175607_.get(stack.m_41720_());
        return interaction == null ? InteractionResult.PASS : interaction.m_175710_(state, level, pos, player, hand, stack);
    }

    /**
     * Vanilla also emits a block-change game event after setting the new state; this stub only
     * sets it.
     */
    public static void m_153559_(BlockState state, Level level, BlockPos pos) { // lowerFillLevel
        int next = state.m_61143_(f_153514_) - 1;
        level.m_46597_(pos, next == 0 ? Blocks.f_50256_.m_49966_() : state.m_61124_(f_153514_, next));
    }
}

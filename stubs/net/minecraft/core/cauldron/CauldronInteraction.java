// Stand-in for Minecraft 1.20.1's CauldronInteraction: only the members Thaumic Concilium calls.
package net.minecraft.core.cauldron;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeableLeatherItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;

public interface CauldronInteraction {
    Map<Item, CauldronInteraction> f_175607_ = new HashMap<>(); // WATER: what using an item on a water cauldron does
    CauldronInteraction f_175621_ = (state, level, pos, player, hand, stack) -> { // DYED_ITEM: washes the dye out
        if (!(stack.m_41720_() instanceof DyeableLeatherItem dyeable) || !dyeable.m_41113_(stack)) return InteractionResult.PASS;
        if (!level.f_46443_) {
            dyeable.m_41123_(stack);
            LayeredCauldronBlock.m_153559_(state, level, pos);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    };

    InteractionResult m_175710_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, ItemStack stack); // interact
}

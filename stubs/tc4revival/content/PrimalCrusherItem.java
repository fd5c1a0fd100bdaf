// Stand-in for tc4revival's primal crusher: a pickaxe and a shovel in one, the tool Thaumic Concilium's Golem Bydlo digs with.
package tc4revival.content;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class PrimalCrusherItem extends Item {
    private static final float SPEED = 8.0F;

    public PrimalCrusherItem() {
        super(new Item.Properties().m_41487_(1));
    }

    /** What a pickaxe or a shovel mines. */
    private static boolean mineable(BlockState state) {
        return state.m_204336_(BlockTags.f_144282_) || state.m_204336_(BlockTags.f_144283_);
    }

    @Override
    public float m_8102_(ItemStack stack, BlockState state) {
        return mineable(state) ? SPEED : super.m_8102_(stack, state);
    }

    @Override
    public boolean m_8096_(BlockState state) {
        return mineable(state);
    }
}

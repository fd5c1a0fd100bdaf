// Stand-in for tc4revival's AuraNodeBlockEntity: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;

/** An aura node and the aspects it holds. */
public class AuraNodeBlockEntity extends BlockEntity {
    private AspectAmounts aspects = new AspectAmounts();

    public AuraNodeBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public AspectAmounts aspects() {
        return aspects;
    }

    protected void m_183515_(CompoundTag tag) {
        AspectNbt.write(tag, aspects);
    }

    public void m_142466_(CompoundTag tag) {
        aspects = AspectNbt.read(tag, TCAspects.catalog());
    }
}

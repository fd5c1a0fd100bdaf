// Stand-in for tc4revival's CrucibleBlockEntity: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;

/** The alchemical crucible; its contents are the aspects dissolved in it. */
public class CrucibleBlockEntity extends BlockEntity {
    /** What the crucible holds, saved in the aspect NBT format. */
    public static final class Contents {
        private AspectAmounts aspects = new AspectAmounts();

        public AspectAmounts aspects() {
            return aspects.copy();
        }

        public void save(CompoundTag tag) {
            AspectNbt.write(tag, aspects);
        }

        public void load(CompoundTag tag) {
            aspects = AspectNbt.read(tag, TCAspects.catalog());
        }
    }

    private final Contents contents = new Contents();

    public CrucibleBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public Contents contents() {
        return contents;
    }

    /** Marks the crucible changed and sends it to the clients. */
    public void synchronize() {
        m_6596_();
        if (f_58857_ != null) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }

    protected void m_183515_(CompoundTag tag) {
        contents.save(tag);
    }

    public void m_142466_(CompoundTag tag) {
        contents.load(tag);
    }
}

// Stand-in for tc4revival's PortableHoleBlockEntity: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** A temporary hole: it remembers the block it replaced and puts it back when its time runs out. */
public class PortableHoleBlockEntity extends BlockEntity {
    private BlockState original;
    private int remaining;

    public PortableHoleBlockEntity(BlockPos pos, BlockState state) {
        super(TCArcane.HOLE_TILE.get(), pos, state);
    }

    /**
     * Opens a hole at pos for duration ticks if the actor may change it and it is a plain, breakable block;
     * a depth above 1 goes on opening toward direction (a Direction index, -1 for none).
     */
    public static boolean open(Player actor, BlockPos pos, int direction, int depth, int duration) {
        Level level = actor.m_9236_();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_() || state.m_60713_(TCArcane.HOLE.get()) || level.m_7702_(pos) != null
                || state.m_60800_(level, pos) < 0.0F || !level.m_7966_(actor, pos)) return false;
        level.m_7731_(pos, TCArcane.HOLE.get().m_49966_(), 3);
        if (!(level.m_7702_(pos) instanceof PortableHoleBlockEntity hole)) return false;
        hole.original = state;
        hole.remaining = Math.max(1, duration);
        hole.m_6596_();
        if (depth > 1 && direction >= 0 && direction < 6)
            open(actor, pos.m_121945_(Direction.values()[direction]), direction, depth - 1, duration);
        return true;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, PortableHoleBlockEntity hole) {
        if (level.f_46443_ || --hole.remaining > 0) return;
        level.m_7731_(pos, hole.original == null ? Blocks.f_50016_.m_49966_() : hole.original, 3);
    }

    protected void m_183515_(CompoundTag tag) {
        if (original != null) tag.m_128365_("Original", NbtUtils.m_129202_(original));
        tag.m_128405_("Remaining", remaining);
    }

    public void m_142466_(CompoundTag tag) {
        remaining = tag.m_128451_("Remaining");
        original = tag.m_128425_("Original", 10)
                ? NbtUtils.m_247651_(BuiltInRegistries.f_256975_.m_255303_(), tag.m_128469_("Original")) : null;
    }

    /** The hole block itself. */
    public static final class HoleBlock extends BaseEntityBlock {
        public HoleBlock() {
            super(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0F, 3600000.0F).m_60955_());
        }

        public BlockEntity m_142194_(BlockPos pos, BlockState state) {
            return new PortableHoleBlockEntity(pos, state);
        }

        public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
            return m_152132_(type, TCArcane.HOLE_TILE.get(), PortableHoleBlockEntity::tick);
        }
    }
}

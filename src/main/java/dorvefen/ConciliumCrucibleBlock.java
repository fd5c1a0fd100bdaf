/*
 * A two-variant crucible block, switched by the flesh flag, with a hollow shape: a 5-pixel floor
 * and four full-height walls. Its ticker drives the block entity only for the tile type that
 * matches the variant. On the server, an entity inside the walls is handed to the block entity:
 * the flesh variant smelts a MadThaumaturge or lets a ServerPlayer sip, and the quicksilver
 * variant smelts item entities. Other living entities take damage periodically. Comparator output
 * and an ambient sound both depend on the block entity's amount.
 */
package dorvefen;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ConciliumCrucibleBlock extends BaseEntityBlock {
    /**
     * Chooses the tile type to tick and how entities inside the block are handled.
     */
    final boolean flesh;
    /**
     * The walls are 2 pixels thick, leaving a 12x12 open area above the floor.
     */
    private static final VoxelShape SHAPE = Shapes.m_83124_(
            m_49796_(0, 0, 0, 16, 5, 16),
                    m_49796_(0, 0, 0, 2, 16, 16),
                    m_49796_(14, 0, 0, 16, 16, 16),
                    m_49796_(2, 0, 0, 14, 16, 2),
                    m_49796_(2, 0, 14, 14, 16, 16));

    public ConciliumCrucibleBlock(boolean flesh) {
        super(Properties.m_284310_().m_60913_(3, 17).m_60918_(SoundType.f_56743_).m_60955_());
        this.flesh = flesh;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ConciliumCrucibleBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The helper wires tick() only when the requested type equals this variant's tile type.
        return m_152132_(type, flesh ? ConciliumBlocks.FLESH_CRUCIBLE_TILE.get() : ConciliumBlocks.QUICKSILVER_CRUCIBLE_TILE.get(), (l, p, s, t) -> {
            t.tick();
        });
    }

    @Override
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
        if (!level.f_46443_ && entity.m_6084_() && level.m_7702_(pos) instanceof ConciliumCrucibleBlockEntity crucibleBlockEntity) {
            // The entity's box must overlap the block box inset by 0.125 on each horizontal side,
            // which matches the 2-pixel walls. An entity touching only the outer wall faces does
            // nothing.
            if (!entity.m_20191_().m_82381_(new AABB(pos).m_165897_(0.125, 0, 0.125))) return;
            if (flesh) {
                // While m_276867_ is true at this position, the flesh crucible does nothing to any
                // entity, including the damage below.
                if (level.m_276867_(pos)) return;
                if (entity instanceof MadThaumaturge madThaumaturge) {
                    crucibleBlockEntity.smelt(madThaumaturge);
                    return;
                } else if (entity instanceof ServerPlayer serverPlayer) {
                    crucibleBlockEntity.sip(serverPlayer);
                    return;
                }
            } else if (entity instanceof ItemEntity itemEntity) {
                crucibleBlockEntity.smelt(itemEntity);
                return;
            }
            // This is reached by living entities the branches above did not take. Damage is tried
            // when f_19797_ is a multiple of 10, and the sound plays only when m_6469_ reports the
            // hit landed.
            if (entity instanceof LivingEntity && entity.f_19797_ % 10 == 0 && entity.m_6469_(level.m_269111_().m_269387_(), 1)) {
                level.m_5594_(null, pos, SoundEvents.f_11937_, SoundSource.BLOCKS, 0.4f, 2 + level.f_46441_.m_188501_() * 0.4f);
            }
        }
    }

    @Override
    public boolean m_7278_(BlockState state) {
        return true;
    }

    @Override
    public int m_6782_(BlockState state, Level level, BlockPos pos) {
        // Scaled to 14 plus one for any content. For example, amount 64 gives 14+1 = 15, 32 gives
        // 7+1 = 8, 1 gives 0+1 = 1, and empty gives 0.
        return level.m_7702_(pos) instanceof ConciliumCrucibleBlockEntity crucibleBlockEntity ? (int) (crucibleBlockEntity.amount() * 14 / 64f) + (crucibleBlockEntity.amount() > 0 ? 1 : 0) : 0;
    }

    @Override
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // The melted sound plays at the block centre, only when the random check against 10 hits
        // and the crucible holds something.
        if (random.m_188503_(10) == 0 && level.m_7702_(pos) instanceof ConciliumCrucibleBlockEntity crucibleBlockEntity && crucibleBlockEntity.amount() > 0) {
            level.m_7785_(
                    pos.m_123341_() + 0.5,
                    pos.m_123342_() + 0.5,
                    pos.m_123343_() + 0.5,
                    ConciliumSounds.MELTED.get(),
                    SoundSource.BLOCKS,
                    1.1f + random.m_188501_() * 0.1f,
                    1.2f + random.m_188501_() * 0.2f,
                    false
            );
        }
    }
}

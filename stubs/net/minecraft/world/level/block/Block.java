// Stand-in for Minecraft 1.20.1's Block: only the members Thaumic Concilium calls.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
    private static final List<BlockState> STATE_IDS = new ArrayList<>();
    protected final StateDefinition<Block, BlockState> f_49792_; // stateDefinition
    private BlockState defaultBlockState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        this.f_49792_ = builder.create(BlockState::new);
        m_49959_(f_49792_.m_61090_());
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { // createBlockStateDefinition
    }

    protected final void m_49959_(BlockState state) { // registerDefaultState
        this.defaultBlockState = state;
    }

    public final BlockState m_49966_() { // defaultBlockState
        return defaultBlockState;
    }

    public StateDefinition<Block, BlockState> m_49965_() { // getStateDefinition
        return f_49792_;
    }

    public BlockState m_5573_(BlockPlaceContext context) { // getStateForPlacement
        return m_49966_();
    }

    @Override
    public Item m_5456_() { // asItem
        return Item.m_41439_(this);
    }

    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) { // box
        return Shapes.m_83048_(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    public static int m_49956_(BlockState state) { // getId
        if (state == null) return 0;
        synchronized (STATE_IDS) {
            // Ids are handed out on first request, counting from 1, so they depend on the order of
            // calls. Minecraft reads a registry fixed at startup and gives 0 for unknown states.
            int id = STATE_IDS.indexOf(state);
            if (id < 0) {
                STATE_IDS.add(state);
                id = STATE_IDS.size() - 1;
            }
            return id + 1;
        }
    }

    public static BlockState m_49803_(int id) { // stateById
        synchronized (STATE_IDS) {
            return id > 0 && id <= STATE_IDS.size() ? STATE_IDS.get(id - 1) : Blocks.f_50016_.m_49966_();
        }
    }

    public static BlockState m_49931_(BlockState state, LevelAccessor level, BlockPos pos) { // updateFromNeighbourShapes
        BlockState result = state;
        for (Direction side : Direction.values()) {
            BlockPos next = pos.m_121945_(side);
            result = result.m_60728_(side, level.m_8055_(next), level, pos, next);
        }
        return result;
    }

    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity,
            Entity entity, ItemStack tool) { // getDrops
        LootParams.Builder builder = new LootParams.Builder(level)
                .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(pos))
                .m_287286_(LootContextParams.f_81463_, tool)
                .m_287289_(LootContextParams.f_81455_, entity)
                .m_287289_(LootContextParams.f_81462_, blockEntity);
        return state.m_60734_().m_49635_(state, builder);
    }

    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) { // popResource
        // Minecraft also returns early when the doTileDrops rule is off or Forge's
        // restoringBlockSnapshots flag is set. Neither is checked here.
        if (level.f_46443_ || stack.m_41619_()) return;
        double x = pos.m_123341_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 0.5;
        double y = pos.m_123342_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 0.5 - 0.125;
        double z = pos.m_123343_() + 0.5 + (level.f_46441_.m_188500_() - 0.5) * 0.5;
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        item.m_32060_();
        level.m_7967_(item);
    }

    public void m_49805_(ServerLevel level, BlockPos pos, int amount) { // popExperience
        // Minecraft skips the orb when doTileDrops is off or snapshots are being restored. This
        // stub spawns it regardless.
        if (amount > 0) ExperienceOrb.m_147082_(level, Vec3.m_82512_(pos), amount);
    }

    /** Forge's IForgeBlock.getExpDrop: none unless a block drops experience. */
    public int getExpDrop(BlockState state, LevelReader level, RandomSource random, BlockPos pos, int fortune, int silkTouch) {
        return 0;
    }

    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) { // animateTick
    }

    @Override
    public String toString() {
        // Minecraft prints the block's registry name here, not its class name.
        return "Block{" + getClass().getSimpleName() + "}";
    }
}

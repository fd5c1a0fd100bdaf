// Stand-in for Minecraft 1.20.1's BlockBehaviour: only the members Thaumic Concilium calls.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockBehaviour {
    protected final boolean f_60443_; // hasCollision
    protected final float f_60444_; // explosionResistance
    protected final SoundType f_60446_; // soundType
    protected final Properties f_60439_; // properties

    protected BlockBehaviour(Properties properties) {
        this.f_60439_ = properties;
        this.f_60443_ = properties.hasCollision;
        this.f_60444_ = properties.explosionResistance;
        this.f_60446_ = properties.soundType;
    }

    /** The destroy time its properties gave (BlockState's getDestroySpeed). */
    float destroyTime() {
        return f_60439_.destroyTime;
    }

    public float m_49958_() { // getFriction
        return f_60439_.friction;
    }

    public float m_7325_() { // getExplosionResistance
        return f_60444_;
    }

    /**
     * Unlike vanilla, only the builder's level is used: the state, tool and position are not
     * passed as loot parameters, so drops cannot depend on them.
     */
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) { // getDrops: what its loot table <ns>:blocks/<name> gives
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey((Block) this);
        if (f_60439_.noLootTable || id == null) return List.of();
        ServerLevel level = builder.m_287258_();
        return level.m_7654_().m_278653_().m_278676_(new ResourceLocation(id.m_135827_(), "blocks/" + id.m_135815_())).randomItems(level.f_46441_);
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { // use
        return InteractionResult.PASS;
    }

    public RenderShape m_7514_(BlockState state) { // getRenderShape
        return RenderShape.MODEL;
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { // getShape: air (AirBlock) has none
        return state.m_60795_() ? Shapes.m_83040_() : Shapes.m_83144_();
    }

    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { // getCollisionShape
        return f_60443_ ? state.m_60734_().m_5940_(state, level, pos, context) : Shapes.m_83040_();
    }

    public VoxelShape m_7947_(BlockState state, BlockGetter level, BlockPos pos) { // getBlockSupportShape
        return m_5939_(state, level, pos, CollisionContext.m_82749_());
    }

    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { // canSurvive
        return true;
    }

    public net.minecraft.world.level.material.FluidState m_5888_(BlockState state) { // getFluidState
        return net.minecraft.world.level.material.FluidState.EMPTY;
    }

    public BlockState m_6843_(BlockState state, Rotation rotation) { // rotate
        return state;
    }

    public BlockState m_7417_(BlockState state, Direction side, BlockState neighbour, LevelAccessor level, BlockPos pos,
            BlockPos neighbourPos) { // updateShape
        return state;
    }

    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState old, boolean moving) { // onPlace
    }

    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState next, boolean moving) { // onRemove
        if (state.m_155947_() && !next.m_60713_(state.m_60734_())) level.m_46747_(pos);
    }

    public void m_6861_(BlockState state, Level level, BlockPos pos, Block changed, BlockPos from, boolean moving) { // neighborChanged
    }

    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { // tick
    }

    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) { // entityInside
    }

    public boolean m_7278_(BlockState state) { // hasAnalogOutputSignal
        return false;
    }

    public int m_6782_(BlockState state, Level level, BlockPos pos) { // getAnalogOutputSignal
        return 0;
    }

    public int m_6378_(BlockState state, BlockGetter level, BlockPos pos, Direction side) { // getSignal
        return 0;
    }

    public int m_6376_(BlockState state, BlockGetter level, BlockPos pos, Direction side) { // getDirectSignal
        return 0;
    }

    public static class Properties {
        float destroyTime;
        float explosionResistance;
        float friction = 0.6F;
        boolean hasCollision = true;
        boolean noLootTable;
        boolean canOcclude = true;
        SoundType soundType = SoundType.f_56742_;
        MapColor mapColor = MapColor.f_283808_;
        ToIntFunction<BlockState> lightEmission = state -> 0;

        public static Properties m_284310_() { // of
            return new Properties();
        }

        public Properties m_60913_(float destroyTime, float explosionResistance) { // strength
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        public Properties m_60918_(SoundType soundType) { // sound
            this.soundType = soundType;
            return this;
        }

        public Properties m_60953_(ToIntFunction<BlockState> lightEmission) { // lightLevel
            this.lightEmission = lightEmission;
            return this;
        }

        public Properties m_60955_() { // noOcclusion
            this.canOcclude = false;
            return this;
        }

        public Properties m_60910_() { // noCollission
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        public Properties m_284180_(MapColor mapColor) { // mapColor
            this.mapColor = mapColor;
            return this;
        }

        public Properties m_222994_() { // noLootTable
            this.noLootTable = true;
            return this;
        }
    }
}

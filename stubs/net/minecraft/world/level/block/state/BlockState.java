// Stand-in for Minecraft 1.20.1's BlockState: only the members Thaumic Concilium calls.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    public Block m_60734_() { // getBlock
        return owner;
    }

    public boolean m_60713_(Block block) { // is
        return owner == block;
    }

    public boolean m_204336_(TagKey<Block> tag) { // is
        return ((ForgeRegistry<Block>) ForgeRegistries.BLOCKS).isTagged(tag, owner);
    }

    public <T extends Comparable<T>> T m_61143_(Property<T> property) { // getValue
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        @SuppressWarnings("unchecked")
        T result = (T) value;
        return result;
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) { // setValue
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        if (!property.m_6908_().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value);
        Map<Property<?>, Comparable<?>> next = new HashMap<>(values);
        next.put(property, value);
        return owner.m_49965_().state(next);
    }

    /**
     * Only this one block counts as air here; in vanilla cave air and void air are air as well.
     */
    public boolean m_60795_() { // isAir
        return owner == Blocks.f_50016_;
    }

    /**
     * Vanilla reads a replaceable flag from the block's properties, so water, fire and tall grass
     * are replaceable there; here only air is.
     */
    public boolean m_247087_() { // canBeReplaced
        return m_60795_();
    }

    public boolean m_155947_() { // hasBlockEntity
        return owner instanceof EntityBlock;
    }

    public RenderShape m_60799_() { // getRenderShape
        return owner.m_7514_(this);
    }

    /** Forge's IForgeBlockState.getFriction: the block's friction. */
    public float getFriction(LevelReader level, BlockPos pos, Entity entity) {
        return owner.m_49958_();
    }

    /** Forge's IForgeBlockState.getExpDrop: the experience the block drops when mined. */
    public int getExpDrop(LevelReader level, RandomSource random, BlockPos pos, int fortune, int silkTouch) {
        return owner.getExpDrop(this, level, random, pos, fortune, silkTouch);
    }

    public FluidState m_60819_() { // getFluidState
        return owner.m_5888_(this);
    }

    public float m_60800_(BlockGetter level, BlockPos pos) { // getDestroySpeed
        return ((BlockBehaviour) owner).destroyTime();
    }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { // getCollisionShape
        return owner.m_5939_(this, level, pos, CollisionContext.m_82749_());
    }

    /**
     * Vanilla also lets a block opt out, as the redstone block does, which counts here since its
     * shape is a full cube. It also tests the whole shape, while here a single box must span 0 to
     * 1 on all three axes, so a cube made of two half boxes fails.
     */
    public boolean m_60796_(BlockGetter level, BlockPos pos) { // isRedstoneConductor: a full collision cube
        for (AABB box : m_60812_(level, pos).m_83299_()) {
            if (box.f_82288_ <= 0 && box.f_82289_ <= 0 && box.f_82290_ <= 0 && box.f_82291_ >= 1 && box.f_82292_ >= 1 && box.f_82293_ >= 1) return true;
        }
        return false;
    }

    /**
     * One box must reach the face's plane and span the other two axes; for UP, maxY >= 1, minX and
     * minZ <= 0, maxX and maxZ >= 1. Vanilla tests the face of the whole shape, so a face covered
     * only by several boxes passes there but fails here.
     */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction side) { // isFaceSturdy: the support shape covers the face
        for (AABB box : owner.m_7947_(this, level, pos).m_83299_()) {
            boolean covers = switch (side.m_122434_()) {
                case X -> box.f_82289_ <= 0 && box.f_82292_ >= 1 && box.f_82290_ <= 0 && box.f_82293_ >= 1
                        && (side == Direction.EAST ? box.f_82291_ >= 1 : box.f_82288_ <= 0);
                case Y -> box.f_82288_ <= 0 && box.f_82291_ >= 1 && box.f_82290_ <= 0 && box.f_82293_ >= 1
                        && (side == Direction.UP ? box.f_82292_ >= 1 : box.f_82289_ <= 0);
                case Z -> box.f_82288_ <= 0 && box.f_82291_ >= 1 && box.f_82289_ <= 0 && box.f_82292_ >= 1
                        && (side == Direction.SOUTH ? box.f_82293_ >= 1 : box.f_82290_ <= 0);
            };
            if (covers) return true;
        }
        return false;
    }

    public boolean m_60710_(LevelReader level, BlockPos pos) { // canSurvive
        return owner.m_7898_(this, level, pos);
    }

    public BlockState m_60717_(Rotation rotation) { // rotate
        return owner.m_6843_(this, rotation);
    }

    public BlockState m_60728_(Direction side, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) { // updateShape
        return owner.m_7417_(this, side, neighbour, level, pos, neighbourPos);
    }

    public void m_60696_(Level level, BlockPos pos, BlockState old, boolean moving) { // onPlace
        owner.m_6807_(this, level, pos, old, moving);
    }

    public void m_60753_(Level level, BlockPos pos, BlockState next, boolean moving) { // onRemove
        owner.m_6810_(this, level, pos, next, moving);
    }

    public void m_60690_(Level level, BlockPos pos, Block changed, BlockPos from, boolean moving) { // neighborChanged
        owner.m_6861_(this, level, pos, changed, from, moving);
    }

    public void m_222963_(ServerLevel level, BlockPos pos, RandomSource random) { // tick
        owner.m_213897_(this, level, pos, random);
    }

    public void m_60682_(Level level, BlockPos pos, Entity entity) { // entityInside
        owner.m_7892_(this, level, pos, entity);
    }

    public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) { // use
        return owner.m_6227_(this, level, hit.m_82425_(), player, hand, hit);
    }

    public boolean m_60807_() { // hasAnalogOutputSignal
        return owner.m_7278_(this);
    }

    public int m_60746_(BlockGetter level, BlockPos pos, Direction side) { // getSignal
        return owner.m_6378_(this, level, pos, side);
    }

    public int m_60775_(BlockGetter level, BlockPos pos, Direction side) { // getDirectSignal
        return owner.m_6376_(this, level, pos, side);
    }

    public <T extends BlockEntity> BlockEntityTicker<T> m_155944_(Level level, BlockEntityType<T> type) { // getTicker
        return owner instanceof EntityBlock block ? block.m_142354_(level, this, type) : null;
    }

    @Override
    public String toString() {
        return "Block{" + owner + "}" + values;
    }
}

// Stand-in for Minecraft 1.20.1's BlockEntityType: only the members Thaumic Concilium calls.
package net.minecraft.world.level.block.entity;

import com.mojang.datafixers.types.Type;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    /**
     * Unlike vanilla, these types are only built, never put in a registry.
     */
    public static final BlockEntityType<ChestBlockEntity> f_58918_ = Builder.m_155273_(ChestBlockEntity::new, Blocks.f_50087_).m_58966_(null); // CHEST
    public static final BlockEntityType<BannerBlockEntity> f_58935_ = Builder.m_155273_(
            (pos, state) -> new BannerBlockEntity(pos, state), Blocks.f_50392_).m_58966_(null); // BANNER
    private final BlockEntitySupplier<? extends T> factory;

    /**
     * validBlocks and dataType are dropped here; vanilla keeps the valid blocks to check which
     * block states may hold this type.
     */
    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks, Type<?> dataType) {
        this.factory = factory;
    }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T m_155267_(BlockPos pos, BlockState state); // create
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory;
        private final Set<Block> validBlocks;

        private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
            this.factory = factory;
            this.validBlocks = validBlocks;
        }

        public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factory, Block... blocks) { // of
            return new Builder<>(factory, Set.of(blocks));
        }

        public BlockEntityType<T> m_58966_(Type<?> dataType) { // build
            return new BlockEntityType<>(factory, validBlocks, dataType);
        }
    }
}

/*
 * Defines an invisible-model block with a block entity, plus its item, both drawn by custom
 * renderers. The block skips its baked model, and its Tile entity is built from the registered
 * SOLID_VOID_TILE type. The Item form gives the client VoidBodyRenderer.ITEM as its renderer.
 */
package dorvefen;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class SolidVoidBlock extends BaseEntityBlock {
    public SolidVoidBlock() {
        // Destroy time 0 with explosion resistance 6000: it breaks instantly but resists blasts.
        super(BlockBehaviour.Properties.m_284310_()
                .m_60913_(0, 6_000)
                .m_60918_(SoundType.f_56742_));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // Only the block entity renderer draws this block; no static model is used.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new Tile(pos, state);
    }

    public static class Tile extends BlockEntity {
        public Tile(BlockPos pos, BlockState state) {
            // Needs the SOLID_VOID_TILE registration to be resolved before any Tile is created.
            super(ConciliumBlocks.SOLID_VOID_TILE.get(), pos, state);
        }
    }

    public static class Item extends BlockItem {
        public Item() {
            // The nested Item class hides Minecraft's Item, so the properties type is fully
            // qualified.
            super(ConciliumBlocks.SOLID_VOID.get(), new net.minecraft.world.item.Item.Properties());
        }

        @Override
        public void initializeClient(Consumer<IClientItemExtensions> consumer) {
            consumer.accept(new IClientItemExtensions() {
                @Override
                public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                    // The held and inventory item is drawn by the same void renderer instead of a
                    // model.
                    return VoidBodyRenderer.ITEM;
                }
            });
        }
    }
}

// Stand-in for Minecraft 1.20.1's BlockEntityRenderDispatcher: only the members Thaumic Concilium calls.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class BlockEntityRenderDispatcher {
    private Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = Map.of();
    private final EntityModelSet entityModelSet;

    public BlockEntityRenderDispatcher(Font font, EntityModelSet entityModelSet) {
        this.entityModelSet = entityModelSet;
    }

    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E> m_112265_(E blockEntity) {
        return (BlockEntityRenderer<E>) renderers.get(blockEntity.m_58903_());
    }

    /** render: the host keeps no light engine, so block entities are drawn fully lit */
    public <E extends BlockEntity> void m_112267_(E blockEntity, float partialTick, PoseStack pose, MultiBufferSource buffers) {
        BlockEntityRenderer<E> renderer = m_112265_(blockEntity);
        // No shouldRender check is made here; the game skips a block entity its renderer rejects
        // for the camera position.
        if (renderer != null) renderer.m_6922_(blockEntity, partialTick, pose, buffers, 0xF000F0, OverlayTexture.f_118083_);
    }

    public void m_6213_(ResourceManager manager) {
        renderers = BlockEntityRenderers.m_173598_(new BlockEntityRendererProvider.Context(entityModelSet));
    }
}

// Stand-in for Minecraft 1.20.1's BlockEntityWithoutLevelRenderer: only the members Thaumic Concilium calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class BlockEntityWithoutLevelRenderer {
    protected final BlockEntityRenderDispatcher f_172547_;
    protected final EntityModelSet f_172548_;

    public BlockEntityWithoutLevelRenderer(BlockEntityRenderDispatcher blockEntityRenderDispatcher, EntityModelSet entityModelSet) {
        this.f_172547_ = blockEntityRenderDispatcher;
        this.f_172548_ = entityModelSet;
    }

    /** renderByItem: vanilla draws its chests, skulls and banners here; the host has none of those */
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
    }
}

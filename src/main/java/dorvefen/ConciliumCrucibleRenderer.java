/*
 * Draws the crucible's fluid as one flat square covering the whole block, textured with liquid
 * flesh or quicksilver, at the height the block entity reports. It draws nothing when the crucible
 * is empty.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class ConciliumCrucibleRenderer implements BlockEntityRenderer<ConciliumCrucibleBlockEntity> {
    private static final ResourceLocation QUICKSILVER = ResourceLocation.parse("thaumicconcilium:textures/block/quicksilver.png");
    private static final ResourceLocation FLESH = ResourceLocation.parse("thaumicconcilium:textures/block/liquid_flesh.png");

    /**
     * Needs nothing from the context; the renderer keeps no state.
     */
    public ConciliumCrucibleRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void m_6922_(ConciliumCrucibleBlockEntity tile, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        if (tile.amount() <= 0) return;
        VertexConsumer out = buffers.m_6299_(RenderType.m_110473_(tile.flesh() ? FLESH : QUICKSILVER));
        // Corners (0,0), (0,1), (1,1) and (1,0) span the block. Texture coordinates equal the
        // corner, the colour is opaque white and the normal points straight up, so the texture
        // maps once across the surface.
        for (float[] p : new float[][] {{0, 0}, {0, 1}, {1, 1}, {1, 0}}) {
            out.m_252986_(pose.m_85850_().m_252922_(), p[0], tile.fluidHeight(), p[1]).m_6122_(255, 255, 255, 255).m_7421_(p[0], p[1])
                .m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(pose.m_85850_().m_252943_(), 0, 1, 0).m_5752_();
        }
    }
}

/*
 * Draws the blast as one camera-facing textured quad at 0.3 scale, cycling through four frames of
 * the particle sheet by the entity's tick counter.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

import tc4revival.client.TCRenderTypes;

public final class CompressedBlastRenderer extends EntityRenderer<CompressedBlast> {
    private static final ResourceLocation TEXTURE = ResourceLocation.parse("thaumcraft:textures/misc/particles2.png");

    public CompressedBlastRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(CompressedBlast entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(CompressedBlast entity, float yaw, float partialTicks, PoseStack pose,
            MultiBufferSource buffers, int light) {
        // The push and pop keep the rotation and scale out of the superclass render call.
        pose.m_85836_();
        pose.m_252781_(f_114476_.m_253208_());
        pose.m_85841_(0.3F, 0.3F, 0.3F);
        // Frames are 1/16 of the sheet wide; tick counter 6 gives frame 2, so u = 0.125 and v =
        // 0.1875, and rows span 0.8125 to 0.875.
        float u = (entity.f_19797_ % 4) / 16.0F;
        float v = u + 0.0625F;
        VertexConsumer out = buffers.m_6299_(TCRenderTypes.softParticles(TEXTURE));
        Matrix4f matrix = pose.m_85850_().m_252922_();
        // Every vertex uses the fixed light value 550 and alpha 0.8, and the passed light is
        // ignored.
        out.m_252986_(matrix, -0.5F, -0.5F, 0.0F).m_85950_(1.0F, 1.0F, 1.0F, 0.8F).m_7421_(u, 0.875F).m_85969_(550).m_5752_();
        out.m_252986_(matrix, 0.5F, -0.5F, 0.0F).m_85950_(1.0F, 1.0F, 1.0F, 0.8F).m_7421_(v, 0.875F).m_85969_(550).m_5752_();
        out.m_252986_(matrix, 0.5F, 0.5F, 0.0F).m_85950_(1.0F, 1.0F, 1.0F, 0.8F).m_7421_(v, 0.8125F).m_85969_(550).m_5752_();
        out.m_252986_(matrix, -0.5F, 0.5F, 0.0F).m_85950_(1.0F, 1.0F, 1.0F, 0.8F).m_7421_(u, 0.8125F).m_85969_(550).m_5752_();
        pose.m_85849_();
        super.m_7392_(entity, yaw, partialTicks, pose, buffers, light);
    }
}

/*
 * Draws each shard powder entity as a single quad that is full-bright and has half alpha. The quad
 * uses a sixteen-frame strip from the Thaumcraft particle sheet, is tinted with the RGB colour of
 * the entity's powder type, and shrinks as the entity ages.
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

public final class FirePowderRenderer<T extends ShardPowder> extends EntityRenderer<T> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thaumcraft", "textures/misc/particles.png");

    public FirePowderRenderer(EntityRendererProvider.Context context) {
        super(context);
        f_114477_ = 0.1F;
        f_114478_ = 0.5F;
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack stack, MultiBufferSource buffers, int light) {
        stack.m_85836_();
        stack.m_252781_(f_114476_.m_253208_());
        // Scale falls from 0.4 at age 0 to 0.1 at age 40 and then stays at 0.1. For example, age
        // 20 gives 0.1 + 0.3 × 0.5 = 0.25.
        float scale = 0.1F + 0.3F * Math.max(0F, (40 - entity.age() - partialTick) / 40F);
        stack.m_85841_(scale, scale, scale);
        // The animation advances two frames per tick and wraps every 8 ticks. For example, frame 5
        // uses u from 5/16 to 6/16.
        int frame = (int) ((entity.f_19797_ + partialTick) * 2F) % 16;
        float u1 = frame / 16F;
        float u2 = (frame + 1) / 16F;
        // v covers rows 16 to 18 of a sheet 32 units tall, which is 0.5 to 0.5625.
        float v1 = 16F / 32F;
        float v2 = 18F / 32F;
        int color = entity.powderType().color();
        // Unpacks the colour as 0xRRGGBB. For example, 0xFF8000 gives r 1, g about 0.5 and b 0.
        float r = ((color >> 16) & 0xFF) / 255F;
        float g = ((color >> 8) & 0xFF) / 255F;
        float b = (color & 0xFF) / 255F;
        float alpha = 0.5F;
        VertexConsumer builder = buffers.m_6299_(TCRenderTypes.runes(TEXTURE));
        Matrix4f matrix = stack.m_85850_().m_252922_();
        // Every vertex uses packed light of 240 (full brightness), and the light argument is
        // ignored.
        int full = 240;
        // Before scaling, the quad spans x from -0.5 to 0.5 and y from -0.25 to 0.75. The bottom
        // vertices take v2, so the frame is drawn upright.
        builder.m_252986_(matrix, -0.5F, -0.25F, 0F).m_85950_(r, g, b, alpha).m_7421_(u1, v2).m_85969_(full).m_5752_();
        builder.m_252986_(matrix, 0.5F, -0.25F, 0F).m_85950_(r, g, b, alpha).m_7421_(u2, v2).m_85969_(full).m_5752_();
        builder.m_252986_(matrix, 0.5F, 0.75F, 0F).m_85950_(r, g, b, alpha).m_7421_(u2, v1).m_85969_(full).m_5752_();
        builder.m_252986_(matrix, -0.5F, 0.75F, 0F).m_85950_(r, g, b, alpha).m_7421_(u1, v1).m_85969_(full).m_5752_();
        stack.m_85849_();
        // Called after the pop, so the superclass sees the stack without this method's rotation
        // and scale.
        super.m_7392_(entity, yaw, partialTick, stack, buffers, light);
    }
}

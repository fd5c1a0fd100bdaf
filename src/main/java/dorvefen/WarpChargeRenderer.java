/*
 * Draws a warp charge as two nested 16-unit cubes from one 64x64 texture, pulsing in size and
 * opacity. The inner cube is drawn at full brightness, while the outer one uses world light. For
 * flagellation charges, the colour darkens in step with the pulse.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public final class WarpChargeRenderer extends EntityRenderer<WarpCharge> {
    private static final ResourceLocation SKIN =
            ResourceLocation.parse("thaumicconcilium:textures/entity/warp_cube.png");
    private final ModelPart inner;
    private final ModelPart outer;

    public WarpChargeRenderer(EntityRendererProvider.Context context) {
        super(context);
        MeshDefinition mesh = new MeshDefinition();
        // Both cubes share the same geometry but read different texture rows: v=0 for the inner
        // cube and v=32 for the outer.
        mesh.m_171576_().m_171599_("inner", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-8, -8, -8, 16, 16, 16), PartPose.f_171404_);
        mesh.m_171576_().m_171599_("outer", CubeListBuilder.m_171558_()
                .m_171514_(0, 32).m_171481_(-8, -8, -8, 16, 16, 16), PartPose.f_171404_);
        ModelPart root = LayerDefinition.m_171565_(mesh, 64, 64).m_171564_();
        inner = root.m_171324_("inner");
        outer = root.m_171324_("outer");
    }

    @Override
    public ResourceLocation m_5478_(WarpCharge entity) {
        return SKIN;
    }

    @Override
    public void m_7392_(
            WarpCharge entity,
            float yaw,
            float partial,
            PoseStack stack,
            MultiBufferSource buffers,
            int light
    ) {
        stack.m_85836_();
        stack.m_85837_(0, 0.5, 0);
        // At 0.075 rad per tick, one pulse lasts about 84 ticks.
        float sine = (float) Math.sin((entity.f_19797_ + partial) * 0.075d);
        // The pulse stays within ±0.025, so the scale ranges from 0.975 to 1.025 and alpha from
        // 0.25 to 0.75.
        float pulse = 0.025f * sine;
        // For flagellation, shade is 1 - sine clamped to 0..1: black at the peak and full colour
        // whenever sine is 0 or below.
        float shade = entity.flagellation() ? Mth.m_14036_(1 - sine, 0, 1) : 1;
        float alpha = 0.5f + pulse * 10;
        stack.m_85841_(1 - pulse, 1 - pulse, 1 - pulse);
        VertexConsumer out = buffers.m_6299_(RenderType.m_110473_(SKIN));
        stack.m_85836_();
        // Shrinks the inner cube to about 0.9 so it sits inside the outer one. Its own push and
        // pop keep this scale off the outer cube.
        stack.m_85841_(0.89856f, 0.89856f, 0.89856f);
        // Packed light 0xF000F0 is maximum block and sky light, so the inner cube glows whatever
        // its surroundings.
        inner.m_104306_(stack, out, 0xF000F0, OverlayTexture.f_118083_, shade, shade, shade, alpha);
        stack.m_85849_();
        outer.m_104306_(stack, out, light, OverlayTexture.f_118083_, shade, shade, shade, alpha);
        stack.m_85849_();
        // Both pushes are popped first, so the base renderer draws with the unmodified pose.
        super.m_7392_(entity, yaw, partial, stack, buffers, light);
    }
}

/*
 * Draws a charged wisp on the client as two camera-facing quads at full brightness: one animated
 * frame from a 4x4 sprite sheet tinted by the wisp's aspect colour, and an untinted glow from a
 * row of the particle sheet whose size pulses over time. The colour comes from the synced aspect
 * key, and both animations are driven by the entity's tick count.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

import tc4revival.aspect.TCAspects;
import tc4revival.client.TCRenderTypes;

public class ChargedWispRenderer extends EntityRenderer<ChargedWisp> {
    private static final ResourceLocation SKIN = ResourceLocation.parse("thaumcraft:textures/misc/wisp.png");
    private static final ResourceLocation PARTICLES = ResourceLocation.parse("thaumcraft:textures/misc/particles.png");

    public ChargedWispRenderer(EntityRendererProvider.Context context) {
        super(context);
        // No shadow is drawn under the wisp.
        this.f_114477_ = 0.0F;
    }

    @Override
    public ResourceLocation m_5478_(ChargedWisp entity) {
        return SKIN;
    }

    @Override
    public void m_7392_(ChargedWisp wisp, float yaw, float partial, PoseStack pose, MultiBufferSource buffers, int light) {
        // An aspect missing from the catalog gives colour 0, so the sprite is tinted black.
        int color = TCAspects.catalog().find(wisp.aspectTag())
                .map(aspect -> aspect.color())
                .orElse(0);
        // Sixteen frames cycle once every 16 ticks.
        int frame = wisp.f_19797_ % 16;
        float red = (color >> 16 & 255) / 255.0F;
        float green = (color >> 8 & 255) / 255.0F;
        float blue = (color & 255) / 255.0F;
        pose.m_85836_();
        pose.m_85837_(0.0D, 0.45D, 0.0D);
        // Rotating by the camera orientation makes both quads face the viewer.
        pose.m_252781_(this.f_114476_.m_253208_());
        // Frame 6, for example, gives column 2 and row 1 of the 4x4 sheet: u = 0.5 and v = 0.25.
        float u = frame % 4 / 4.0F;
        float v = frame / 4 / 4.0F;
        // Light 240 is passed in place of the world light, so the sprite is rendered at full
        // brightness regardless of its surroundings.
        quad(buffers.m_6299_(TCRenderTypes.softParticles(SKIN)), pose.m_85850_().m_252922_(), 1.0F, u + 0.25F - 3.90625e-05F, v, u, v + 0.25F - 3.90625e-05F, red, green, blue, 1.0F, 240);
        // The half-size swings between 0.3 and 0.5 as the sine of ticks over ten runs; the glow
        // takes column frame from the sixteen-wide row between v 5/16 and 6/16.
        quad(buffers.m_6299_(TCRenderTypes.softParticles(PARTICLES)), pose.m_85850_().m_252922_(), 0.4F + (float) Math.sin((wisp.f_19797_ + partial) / 10.0F) * 0.1F, (frame + 1) / 16.0F, 5.0F / 16.0F, frame / 16.0F, 6.0F / 16.0F, 1.0F, 1.0F, 1.0F, 1.0F, 240);
        pose.m_85849_();
        // The super call keeps the standard name-tag rendering.
        super.m_7392_(wisp, yaw, partial, pose, buffers, light);
    }

    /**
     * Emits one square of side 2 * half centred on the pose origin; (u1, v1) lands on the
     * top-right corner and (u2, v2) on the bottom-left, so callers pass the larger u as u1 and the
     * larger v as v2.
     */
    private static void quad(VertexConsumer out, Matrix4f pose, float half, float u1, float v1, float u2, float v2, float red, float green, float blue, float alpha, int light) {
        out.m_252986_(pose, -half, -half, 0.0F).m_85950_(red, green, blue, alpha).m_7421_(u2, v2).m_85969_(light).m_5752_();
        out.m_252986_(pose, -half, half, 0.0F).m_85950_(red, green, blue, alpha).m_7421_(u2, v1).m_85969_(light).m_5752_();
        out.m_252986_(pose, half, half, 0.0F).m_85950_(red, green, blue, alpha).m_7421_(u1, v1).m_85969_(light).m_5752_();
        out.m_252986_(pose, half, -half, 0.0F).m_85950_(red, green, blue, alpha).m_7421_(u1, v2).m_85969_(light).m_5752_();
    }
}

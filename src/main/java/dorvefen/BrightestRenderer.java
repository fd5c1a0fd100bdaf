/*
 * Draws the boss client-side as two camera-facing quads: an aspect-tinted sprite that steps
 * through 16 frames, and a smaller white core that pulses in size. It also spawns the particles
 * that the entity's client tick asks for. Colour comes from the synced aspect tag; when the tag is
 * not found in the catalog, the colour falls back to 0 (black).
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

import org.joml.Matrix4f;

import tc4revival.aspect.TCAspects;
import tc4revival.client.ClientFocusEffects;
import tc4revival.client.TCRenderTypes;

public class BrightestRenderer extends EntityRenderer<BrightestOne> {
    private static final ResourceLocation SKIN = ResourceLocation.parse("thaumcraft:textures/misc/wisp.png");
    private static final ResourceLocation PARTICLES = ResourceLocation.parse("thaumcraft:textures/misc/particles.png");

    /**
     * A shadow radius of 0 means no shadow is drawn.
     */
    public BrightestRenderer(EntityRendererProvider.Context context) { super(context); f_114477_ = 0; }
    @Override public ResourceLocation m_5478_(BrightestOne entity) { return SKIN; }

    public static void effects(BrightestOne spirit) {
        // The birth effect plays only within the first tick of client life.
        if (spirit.f_19797_ <= 1) ClientFocusEffects.wispBirth(spirit.m_9236_(), spirit.m_20182_().m_82520_(0, 0.45, 0));
        RandomSource random = spirit.m_9236_().f_46441_;
        // About every other tick a coloured mote spawns within ±0.7 blocks of the centre on each
        // axis; nothing spawns if the aspect is unknown.
        if (random.m_188499_()) TCAspects.catalog().find(spirit.aspectTag()).ifPresent(aspect -> ClientFocusEffects.wispMote(spirit.m_9236_(), spirit.m_20182_().m_82520_((random.m_188501_() - random.m_188501_()) * 0.7, 0.45 + (random.m_188501_() - random.m_188501_()) * 0.7, (random.m_188501_() - random.m_188501_()) * 0.7), aspect.color()));
    }

    @Override public void m_7392_(BrightestOne wisp, float yaw, float partial, PoseStack pose, MultiBufferSource buffers, int light) {
        // Drawing stops at 0 health, which follows the fifteenth short circuit.
        if (wisp.m_21223_() <= 0) return;
        int color = TCAspects.catalog().find(wisp.aspectTag()).map(aspect -> aspect.color()).orElse(0);
        // The frame index, 0 to 15, drives both sprite sheets.
        int frame = wisp.f_19797_ % 16;
        float red = (color >> 16 & 255) / 255f, green = (color >> 8 & 255) / 255f, blue = (color & 255) / 255f;
        pose.m_85836_();
        pose.m_85837_(0, 1.5, 0);
        // Rotating by the camera orientation turns both quads to face the viewer.
        pose.m_252781_(f_114476_.m_253208_());

        // The frame picks a cell in a 4×4 grid: frame 6, for example, gives u 0.5 and v 0.25.
        float u = frame % 4 / 4.0F;
        float v = frame / 4 / 4.0F;
        quad(buffers.m_6299_(TCRenderTypes.softParticles(SKIN)), pose.m_85850_().m_252922_(), 3.5f, u + 0.25F - 3.90625e-05F, v, u, v + 0.25F - 3.90625e-05F, red, green, blue, 1, 240);
        // The core uses one sixteenth-wide cell of the row from v 0.3125 to 0.375. Its half-size
        // swings between 0.3 and 0.5 on a sine with a period of 20π ticks.
        quad(buffers.m_6299_(TCRenderTypes.softParticles(PARTICLES)), pose.m_85850_().m_252922_(), 0.4f + (float) Math.sin((wisp.f_19797_ + partial) / 10.0F) * 0.1f, (frame + 1) / 16.0F, 0.3125f, frame / 16.0F, 0.375f, 1, 1, 1, 1, 240);
        pose.m_85849_();
        super.m_7392_(wisp, yaw, partial, pose, buffers, light);
    }

    /**
     * Writes four corners of a square with half-size r in the pose's XY plane. The corners at x=-r
     * take u2 and those at x=+r take u1, so swapping the u arguments mirrors the image.
     */
    private static void quad(VertexConsumer out, Matrix4f pose, float r, float u1, float v1, float u2, float v2, float red, float green, float blue, float alpha, int light) {
        out.m_252986_(pose, -r, -r, 0).m_85950_(red, green, blue, alpha).m_7421_(u2, v2).m_85969_(light).m_5752_();
        out.m_252986_(pose, -r, r, 0).m_85950_(red, green, blue, alpha).m_7421_(u2, v1).m_85969_(light).m_5752_();
        out.m_252986_(pose, r, r, 0).m_85950_(red, green, blue, alpha).m_7421_(u1, v1).m_85969_(light).m_5752_();
        out.m_252986_(pose, r, -r, 0).m_85950_(red, green, blue, alpha).m_7421_(u1, v2).m_85969_(light).m_5752_();
    }
}

/*
 * Renders each orb as one textured quad, oriented by f_114476_.m_253208_(), tinted by mode and
 * shrinking as the orb ages. The UV window steps through 16 frames across a strip of the shared
 * particle texture. Vertices use a fixed light value of 240 instead of packedLight and a fixed
 * alpha of 0.5.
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

public final class PositiveBurstRenderer extends EntityRenderer<PositiveBurstOrb> {
	private static final ResourceLocation TEXTURE = new ResourceLocation("thaumcraft", "textures/misc/particles.png");

	public PositiveBurstRenderer(final EntityRendererProvider.Context context) {
		super(context);
		this.f_114477_ = 0.1F;
		this.f_114478_ = 0.5F;
	}

	@Override public ResourceLocation m_5478_(final PositiveBurstOrb entity) { return TEXTURE; }

	@Override
	public void m_7392_(final PositiveBurstOrb orb, final float yaw, final float partial, final PoseStack pose, final MultiBufferSource buffers, final int packedLight) {
		pose.m_85836_();
		pose.m_252781_(this.f_114476_.m_253208_());
		// Scale falls linearly from 0.4 at age 0 to 0.1 at age 150 and stays at 0.1 after that;
		// age 75 gives 0.25.
		final float scale = 0.1F + 0.3F * Math.max(0F, (150 - orb.age() - partial) / 150F);
		pose.m_85841_(scale, scale, scale);
		// The animation runs two frames per tick and wraps every 8 ticks; tick 5 with partial 0.5
		// gives frame 11.
		final int frame = (int) ((orb.f_19797_ + partial) * 2F) % 16;
		final float u = frame / 16F;
		final float v = (frame + 1) / 16F;
		// Mode 1 is blue, mode 2 is yellow, and any other value is green.
		final int color = orb.mode() == 1 ? 0x1111FF : orb.mode() == 2 ? 0xFFFF00 : 0x00EE00;
		// Each 8-bit channel of the packed RGB is divided by 255 to get a value from 0 to 1.
		final float red = (color >> 16 & 255) / 255F;
		final float green = (color >> 8 & 255) / 255F;
		final float blue = (color & 255) / 255F;
		final VertexConsumer buffer = buffers.m_6299_(TCRenderTypes.softParticles(TEXTURE));
		final Matrix4f matrix = pose.m_85850_().m_252922_();
		// U covers one sixteenth of the width per frame and V runs from 0.5 to 0.5625. The quad
		// spans y from -0.25 to 0.75, so it sits mostly above the pivot.
		buffer.m_252986_(matrix, -0.5F, -0.25F, 0F).m_85950_(red, green, blue, 0.5F).m_7421_(u, 0.5625F).m_85969_(240).m_5752_();
		buffer.m_252986_(matrix, 0.5F, -0.25F, 0F).m_85950_(red, green, blue, 0.5F).m_7421_(v, 0.5625F).m_85969_(240).m_5752_();
		buffer.m_252986_(matrix, 0.5F, 0.75F, 0F).m_85950_(red, green, blue, 0.5F).m_7421_(v, 0.5F).m_85969_(240).m_5752_();
		buffer.m_252986_(matrix, -0.5F, 0.75F, 0F).m_85950_(red, green, blue, 0.5F).m_7421_(u, 0.5F).m_85969_(240).m_5752_();
		pose.m_85849_();
		super.m_7392_(orb, yaw, partial, pose, buffers, packedLight);
	}
}

/*
 * Draws the portal as one textured quad with a fixed light value. The quad is widened over the
 * entity's first 50 ticks and reshaped by its hurt timer and pulse. It shrinks and fades as health
 * falls. Its texture steps through a 16-frame strip timed by the wall clock.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import tc4revival.client.TCRenderTypes;

public class LesserPortalRenderer extends EntityRenderer<LesserPortal> {
	private static final ResourceLocation TEXTURE = ResourceLocation.parse("thaumcraft:textures/misc/cultist_portal.png");

	public LesserPortalRenderer(EntityRendererProvider.Context context) {
		super(context);
		f_114477_ = 0.1f;
		f_114478_ = 0.5f;
	}

	@Override
	public ResourceLocation m_5478_(LesserPortal entity) {
		return TEXTURE;
	}

	@Override
	public void m_7392_(
		LesserPortal entity,
		float yaw,
		float partialTick,
		PoseStack poseStack,
		MultiBufferSource bufferSource,
		int packedLight
	) {
		float heightModifier = 1.5f;
		float maxGrowth = 50.0f;
		// Growth caps at 50, so the base width reaches its full 1.3 after 50 ticks.
		int growth = (int)Math.min(maxGrowth, entity.f_19797_ + partialTick);
		if (entity.f_20916_ > 0) {
			// The sine period is 5 ticks of f_20916_, briefly shortening the quad and changing its
			// width.
			double sin = Math.sin(entity.f_20916_ * Math.PI / (2.0 + 0.5));
			heightModifier = (float)(heightModifier - sin / 4.0);
			growth = (int)(growth + 6.0 * sin);
		}
		if (entity.pulse() > 0) {
			// Pulse counts 10 down to 0 over one full sine period: values 9 to 6 shrink the quad
			// and values 4 to 1 swell it, with pulse 3 giving about +11 growth and +0.24 height.
			double sin = Math.sin(entity.pulse() * Math.PI / 5.0);
			heightModifier = (float)(heightModifier + sin / 4.0);
			growth = (int)(growth + 12.0 * sin);
		}

		float width = growth / maxGrowth * 1.3f;
		// Ranges from 0 at full health to 1/3 at zero, which keeps both sine divisors at 1 or
		// above.
		float healthFraction = (1.0f - entity.m_21223_() / entity.m_21233_()) / 3.0f;
		float heightChange = (float)Math.sin(entity.f_19797_ / (5.0f - 12.0f * healthFraction)) * healthFraction + healthFraction;
		float widthChange = (float)Math.sin(entity.f_19797_ / (6.0f - 15.0f * healthFraction)) * healthFraction + healthFraction;
		heightModifier -= heightChange / 4.0f;
		width -= widthChange / 3.0f;
		// Alpha falls to 1/3 at most, when heightChange peaks at twice healthFraction.
		float alpha = 1.0f - heightChange;
		// Advances every 50 ms and counts down from 15 to 0; each frame is a 1/16-wide slice of
		// the texture.
		int animationFrame = 15 - (int)(System.nanoTime() / 50000000L % 16L);
		float u1 = animationFrame / 16.0f;
		float v1 = 0.0f;
		float u2 = u1 + 0.0625f;
		float v2 = 1.0f;
		VertexConsumer buffer = bufferSource.m_6299_(TCRenderTypes.worldTranslucent(TEXTURE));
		Matrix4f matrix = poseStack.m_85850_().m_252922_();
		// Each corner lies at ±1 on x and y, and u1 and u2 are swapped between the left and right
		// edges.
		float[][] vertices = {
			{ -1.0f, -1.0f, u2, v1 },
			{ -1.0f, 1.0f, u2, v2 },
			{ 1.0f, 1.0f, u1, v2 },
			{ 1.0f, -1.0f, u1, v1 }
		};

		for (float[] vertex : vertices) {
			Vector3f pos = new Vector3f(vertex[0], vertex[1], 0.0f).rotate(f_114476_.m_253208_());
			buffer.m_252986_(
				matrix,
				pos.x * width,
				entity.m_20206_() / 2.0f + pos.y * heightModifier,
				pos.z * width
			)
				.m_85950_(1.0f, 1.0f, 1.0f, alpha)
				.m_7421_(vertex[2], vertex[3])
				.m_85969_(220)
				.m_5752_();
		}
	}
}

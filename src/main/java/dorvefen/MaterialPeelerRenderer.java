/*
 * Draws a MaterialPeeler as a unit cube spun about a diagonal axis, with three enlarged glow
 * shells around a core, each drawn with a ConciliumShaders render type. The spin angle comes from
 * innerRotation plus the partial tick, advancing half a degree per tick.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.joml.Quaternionf;

public final class MaterialPeelerRenderer extends EntityRenderer<MaterialPeeler>
{
    public MaterialPeelerRenderer(EntityRendererProvider.Context context)
    {
        super(context);
        this.f_114477_ = 0.0F;
    }

    @Override
    public ResourceLocation m_5478_(MaterialPeeler entity)
    {
        return ResourceLocation.parse("minecraft:textures/entity/end_portal.png");
    }

    @Override
    public void m_7392_(MaterialPeeler entity, float yaw, float partialTick, PoseStack stack, MultiBufferSource buffers, int light)
    {
        stack.m_85836_();
        // Moves the origin so the unit cube is centred on the entity horizontally while its base
        // sits at the entity's position.
        stack.m_85837_(-0.5, 0.0, -0.5);

        // Three growing glow shells followed by the solid core
        for (int i = 0; i < 4; i++)
        {
            stack.m_85836_();
            stack.m_85837_(0.5, 0.5, 0.5);
            // Rotation happens about the cube centre: move to (0.5, 0.5, 0.5), rotate around the
            // normalised (1, 0, 1) axis, move back; the angle is (rotation + partialTick) * 0.5
            // degrees converted to radians.
            stack.m_252781_((new Quaternionf()).rotationAxis((entity.innerRotation() + partialTick) * 0.5F * 3.1415927F / 180.0F, 0.7071068F, 0.0F, 0.7071068F));
            stack.m_85837_(-0.5, -0.5, -0.5);
            if (i < 3)
            {
                // Shells i = 0, 1, 2 shift by -0.1 and scale by 1.1^i, giving 1, 1.1 and 1.21; the
                // fourth pass draws the core unscaled.
                stack.m_85837_(-0.1, -0.1, -0.1);
                float scale = (float) Math.pow(1.1, i);
                stack.m_85841_(scale, scale, scale);
            }

            VertexConsumer buffer = buffers.m_6299_(i < 3 ? ConciliumShaders.endGlow(false) : ConciliumShaders.end());
            ConciliumShaders.cube(stack, buffer);
            // Each pass pops its own matrix, so rotation and scale never carry into the next pass.
            stack.m_85849_();
        }

        stack.m_85849_();
        super.m_7392_(entity, yaw, partialTick, stack, buffers, light);
    }
}

/*
 * Renders the GolemBydlo entity with a thaumium golem texture, a model built from
 * ConciliumBydloGeometry and a 1.5 shadow radius. The model stores the partial tick during the
 * prepare pass so the animation pass can smooth the action swing. Limbs and arms swing on triangle
 * waves scaled by walk amount, and the arms switch to a joint action swing whenever the entity
 * reports an action.
 */
package dorvefen.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dorvefen.ConciliumBydloGeometry;
import dorvefen.GolemBydlo;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public final class GolemBydloRenderer extends MobRenderer<GolemBydlo, GolemBydloRenderer.Model> {
    public GolemBydloRenderer(EntityRendererProvider.Context context) {
        super(context, new Model(), 1.5F);
    }

    @Override
    public ResourceLocation m_5478_(GolemBydlo entity) {
        return ResourceLocation.parse("thaumcraft:textures/models/golem_thaumium.png");
    }

    public static final class Model extends EntityModel<GolemBydlo> {
        private final ModelPart root = ConciliumBydloGeometry.createBodyLayer().m_171564_();
        private final ModelPart head = root.m_171324_("head");
        private final ModelPart rightArm = root.m_171324_("right_arm");
        private final ModelPart leftArm = root.m_171324_("left_arm");
        private final ModelPart rightLeg = root.m_171324_("right_leg");
        private final ModelPart leftLeg = root.m_171324_("left_leg");
        /**
         * Set by the prepare pass before each animation pass, which reads it to interpolate the
         * action timer.
         */
        private float partial;

        Model() {
        }

        @Override
        public void m_6839_(GolemBydlo entity, float limb, float amount, float partial) {
            this.partial = partial;
        }

        @Override
        public void m_6973_(GolemBydlo entity, float limb, float amount, float age, float yaw, float pitch) {
            // Converts degrees to radians. An inactive golem's head is pitched a fixed 1.0 radian
            // instead of following the look direction.
            head.f_104204_ = yaw * 0.017453292F;
            head.f_104203_ = entity.inactive() ? 1.0F : pitch * 0.017453292F;
            // The legs use opposite signs so they swing out of phase, and they stay at rest when
            // the walk amount is 0.
            rightLeg.f_104203_ = -1.5F * wave(limb, 13.0F) * amount;
            leftLeg.f_104203_ = 1.5F * wave(limb, 13.0F) * amount;
            if (entity.action() > 0) {
                // Both arms share one angle from -3.5 to -0.5 radians, driven by the action value
                // minus the partial tick over a 5-unit period.
                rightArm.f_104203_ = leftArm.f_104203_ = -2.0F + 1.5F * wave(entity.action() - partial, 5.0F);
            } else {
                rightArm.f_104203_ = (-0.2F + 1.5F * wave(limb, 13.0F)) * amount;
                leftArm.f_104203_ = (-0.2F - 1.5F * wave(limb, 13.0F)) * amount;
            }
        }

        // Triangle wave in [-1, 1] with the given period
        private static float wave(float time, float period) {
            // With period 13: time 0 gives (6.5 - 3.25) / 3.25 = 1, time 3.25 gives 0, and time
            // 6.5 gives -1.
            return (Math.abs(time % period - period * 0.5F) - period * 0.25F) / (period * 0.25F);
        }

        public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float red, float green, float blue, float alpha) {
            pose.m_85836_();
            // The stretch is uneven, 1.3 on x and y and 1.4 on z, and is popped after drawing so
            // it does not leak into later rendering.
            pose.m_85841_(1.3F, 1.3F, 1.4F);
            root.m_104306_(pose, buffer, light, overlay, red, green, blue, alpha);
            pose.m_85849_();
        }
    }
}

/*
 * Renders the VengefulGolem as a standard 64×32 humanoid with a shrunken head and the hat part
 * hidden. An extra layer draws a brain and a jar from ConciliumVengefulGeometry, posed to follow
 * the head. The layer gives its own parts a scale of 1 and applies the head's shrink through the
 * pose stack.
 */
package dorvefen.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dorvefen.ConciliumGolems;
import dorvefen.ConciliumVengefulGeometry;
import dorvefen.VengefulGolem;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

public final class VengefulGolemRenderer extends HumanoidMobRenderer<VengefulGolem, HumanoidModel<VengefulGolem>> {
    public VengefulGolemRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(LayerDefinition.m_171565_(
                HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F), 64, 32).m_171564_()), 0.5F);
        // Head scale factors of 0.65, 0.75 and 0.65 on x, y and z; the layer repeats these values.
        f_115290_.f_102808_.f_233553_ = 0.65F;
        f_115290_.f_102808_.f_233554_ = 0.75F;
        f_115290_.f_102808_.f_233555_ = 0.65F;
        f_115290_.f_102809_.f_104207_ = false;
        // Layers draw after the main model each frame, so the head pose is already set when the
        // brain layer copies it.
        m_115326_(new BrainLayer(this));
    }

    @Override
    public ResourceLocation m_5478_(VengefulGolem entity) {
        return ConciliumGolems.id("textures/entity/vengeful_golem.png");
    }

    private static final class BrainLayer extends RenderLayer<VengefulGolem, HumanoidModel<VengefulGolem>> {
        private static final ResourceLocation TEXTURE = ResourceLocation.parse("thaumcraft:textures/models/golem_decoration.png");
        private final ModelPart brain;
        private final ModelPart jar;

        BrainLayer(RenderLayerParent<VengefulGolem, HumanoidModel<VengefulGolem>> parent) {
            super(parent);
            var root = ConciliumVengefulGeometry.createBodyLayer().m_171564_();
            brain = root.m_171324_("brain");
            jar = root.m_171324_("jar");
        }

        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, VengefulGolem entity,
                float limb, float amount, float partial, float age, float yaw, float pitch) {
            // Invisible golems skip the layer entirely.
            if (entity.m_20145_()) {
                return;
            }
            // Copying the head's pose makes the brain and jar turn with the head.
            brain.m_104315_(m_117386_().f_102808_);
            jar.m_104315_(m_117386_().f_102808_);
            // Part scales are forced to 1 so the shrink is applied once, through the pose-stack
            // scale just below.
            brain.f_233553_ = brain.f_233554_ = brain.f_233555_ = 1.0F;
            jar.f_233553_ = jar.f_233554_ = jar.f_233555_ = 1.0F;
            pose.m_85836_();
            pose.m_85841_(0.65F, 0.75F, 0.65F);
            pose.m_85837_(0.0D, -0.22D, 0.0D);
            // A white-flash value of 0 gives the same hurt-tint overlay as the body.
            int overlay = LivingEntityRenderer.m_115338_(entity, 0.0F);
            brain.m_104301_(pose, buffers.m_6299_(RenderType.m_110458_(TEXTURE)), light, overlay);
            // The jar is drawn after the brain with a different render type from the same texture.
            jar.m_104301_(pose, buffers.m_6299_(RenderType.m_110473_(TEXTURE)), light, overlay);
            pose.m_85849_();
        }
    }
}

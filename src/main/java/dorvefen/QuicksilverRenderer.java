/*
 * Renders the quicksilver elemental with a plain humanoid model, built from an undeformed mesh
 * with a 64 by 32 texture layout and a 0.5 shadow. The texture is one fixed location, created anew
 * on each lookup.
 */
package dorvefen;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

public final class QuicksilverRenderer extends HumanoidMobRenderer<QuicksilverElemental, HumanoidModel<QuicksilverElemental>> {
    public QuicksilverRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(LayerDefinition.m_171565_(HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F), 64, 32).m_171564_()), 0.5F);
    }

    @Override public ResourceLocation m_5478_(QuicksilverElemental entity) {
        return new ResourceLocation("thaumicconcilium", "textures/entity/quicksilver_elemental.png");
    }
}

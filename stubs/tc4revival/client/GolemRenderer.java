// Stand-in for tc4revival's golem renderer: a humanoid body in the golem texture, registered by tc4revival's client setup.
package tc4revival.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.EntityRenderersEvent;

import tc4revival.content.GolemEntity;
import tc4revival.content.TCEntities;

public class GolemRenderer extends MobRenderer<GolemEntity, HumanoidModel<GolemEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.parse("thaumcraft:textures/models/golem_thaumium.png");

    public GolemRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(LayerDefinition.m_171565_(HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0), 64, 32).m_171564_()), 0.4F);
    }

    @Override
    public ResourceLocation m_5478_(GolemEntity entity) {
        return TEXTURE;
    }

    public static void register(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(TCEntities.GOLEM.get(), GolemRenderer::new);
    }
}

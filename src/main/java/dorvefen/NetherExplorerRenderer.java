/*
 * Entity renderer that builds one 32 by 4.8 by 32 box part once, in the constructor. Each frame it
 * draws that box raised a little and turned by the entity's yaw, with one fixed texture. The base
 * renderer then adds its own drawing.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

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

/** The nether explorer: a flat membrane that floats on lava. */
public final class NetherExplorerRenderer extends EntityRenderer<NetherExplorer> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("thaumicconcilium", "textures/entity/nether_explorer.png");
    private final ModelPart body;

    public NetherExplorerRenderer(EntityRendererProvider.Context context) {
        super(context);
        MeshDefinition mesh = new MeshDefinition();
        // The box spans -16..16 on x and z and -4.8..0 on y, in model units of a sixteenth of a
        // block. That makes it two blocks wide, and it reaches from 0.3 of a block below the
        // origin up to the origin.
        mesh.m_171576_().m_171599_("body", CubeListBuilder.m_171558_().m_171481_(-16F, -4.8F, -16F, 32F, 4.8F, 32F), PartPose.f_171404_);
        body = LayerDefinition.m_171565_(mesh, 128, 64).m_171564_().m_171324_("body");
        f_114477_ = 0.8F;
    }

    @Override
    public ResourceLocation m_5478_(NetherExplorer entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(NetherExplorer entity, float yaw, float partialTicks, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.m_85836_();
        // Lifting by 0.3 cancels the box's downward span, so the membrane sits from 0 to 0.3 above
        // the entity's position.
        pose.m_85837_(0.0, 0.3, 0.0);
        pose.m_252781_(Axis.f_252436_.m_252977_(-yaw));
        body.m_104301_(pose, buffers.m_6299_(RenderType.m_110458_(TEXTURE)), light, OverlayTexture.f_118083_);
        pose.m_85849_();
        super.m_7392_(entity, yaw, partialTicks, pose, buffers, light);
    }
}

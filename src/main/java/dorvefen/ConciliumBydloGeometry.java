/*
 * Lays out a six-part golem on a 64×32 texture. The head and body share a pivot at y=4, and the
 * arms hang from shoulders at x=±5. The legs pivot at x=±2.5, y=14, and, being 10 tall, reach
 * y=24, the bottom of an entity model.
 */
package dorvefen;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/** Golem Bydlo, in the build of a Thaumcraft golem. */
public final class ConciliumBydloGeometry {
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-5F, 0F, -3F, 10F, 10F, 6F), PartPose.m_171419_(0F, 4F, 0F));
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171481_(-4F, -8F, -4F, 8F, 8F, 8F), PartPose.m_171419_(0F, 4F, 0F));
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171481_(-3F, -1F, -2F, 3F, 12F, 4F), PartPose.m_171419_(-5F, 5F, 0F));
        // The left arm reuses the right arm's texture at (32, 0), mirrored, so one painted arm
        // serves both sides; the legs do the same at (46, 0).
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171480_().m_171481_(0F, -1F, -2F, 3F, 12F, 4F), PartPose.m_171419_(5F, 5F, 0F));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171514_(46, 0).m_171481_(-2F, 0F, -2F, 4F, 10F, 4F), PartPose.m_171419_(-2.5F, 14F, 0F));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171514_(46, 0).m_171480_().m_171481_(-2F, 0F, -2F, 4F, 10F, 4F), PartPose.m_171419_(2.5F, 14F, 0F));
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    private ConciliumBydloGeometry() {}
}

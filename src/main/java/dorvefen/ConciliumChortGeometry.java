/*
 * Starts from the vanilla humanoid mesh with no inflation and adds one tail part, on a 64×32
 * texture.
 */
package dorvefen;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

/** The chort: a humanoid with a tail. */
final class ConciliumChortGeometry {
    static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F);
        // The 1×1×10 tail starts at the back face of the body (z=2) at y=11 and runs 10 units
        // further back along +z.
        mesh.m_171576_().m_171599_("tail", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171481_(-0.5F, 0F, 0F, 1F, 1F, 10F), PartPose.m_171419_(0F, 11F, 2F));
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    private ConciliumChortGeometry() {}
}

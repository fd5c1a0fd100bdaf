/*
 * Defines a single 16×16×16 cube starting at the origin corner with no pose offset. At 16 model
 * units per block, it fills exactly one block space.
 */
package dorvefen;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

/** A full block cube, drawn with the end-portal shader. */
final class ConciliumCubeGeometry {
    static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.m_171576_().m_171599_("cube", CubeListBuilder.m_171558_().m_171481_(0F, 0F, 0F, 16F, 16F, 16F), PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    private ConciliumCubeGeometry() {}
}

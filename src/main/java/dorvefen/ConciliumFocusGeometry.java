/*
 * Defines a single 6×6×6 cube centred on its pivot with no pose offset, on a 32×32 texture, so
 * whoever draws it chooses the place and scale.
 */
package dorvefen;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

/** The focus crystal at the tip of a casting bracelet. */
final class ConciliumFocusGeometry {
    static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.m_171576_().m_171599_("focus", CubeListBuilder.m_171558_().m_171481_(-3F, -3F, -3F, 6F, 6F, 6F), PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 32, 32);
    }

    private ConciliumFocusGeometry() {}
}

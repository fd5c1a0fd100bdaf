/*
 * Defines one long 1×2×24 box centred on its pivot, placed at x=4.5, y=11. It is tilted 0.4
 * radians (about 23 degrees) about the x axis, so it slants along one side of the body.
 */
package dorvefen;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

/** The samurai's katana scabbard, worn at the hip. */
final class ConciliumSayaGeometry {
    static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.m_171576_().m_171599_("saya", CubeListBuilder.m_171558_().m_171481_(-0.5F, -1F, -12F, 1F, 2F, 24F), PartPose.m_171423_(4.5F, 11F, 0F, 0.4F, 0F, 0F));
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    private ConciliumSayaGeometry() {}
}

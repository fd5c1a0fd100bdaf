/*
 * Builds the broom's layer on a 64×64 texture: a 2×2×24 handle and a 5×5×8 bristle block, both
 * with their pivot at y=20.
 */
package dorvefen;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/** The burned witch's broom: a handle and its bristles. */
final class ConciliumBroomGeometry {
    static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("handle", CubeListBuilder.m_171558_().m_171481_(-1F, -1F, -14F, 2F, 2F, 24F), PartPose.m_171419_(0F, 20F, 0F));
        // The bristles start at z=10, exactly where the handle ends (-14 + 24), and reach z=18.
        // Their texture starts at row 26, just under the handle's UV area, which is 24 + 2 rows
        // tall.
        root.m_171599_("bristles", CubeListBuilder.m_171558_().m_171514_(0, 26).m_171481_(-2.5F, -2.5F, 10F, 5F, 5F, 8F), PartPose.m_171419_(0F, 20F, 0F));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    private ConciliumBroomGeometry() {}
}

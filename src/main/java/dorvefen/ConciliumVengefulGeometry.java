/*
 * Builds the layer definition for the vengeful golem's head model. It puts two boxes on the root
 * part, both with no offset or rotation: a 6-unit cube for the brain, and an 8 by 10 by 8 jar
 * around it, on a 64 by 32 texture.
 */
package dorvefen;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/** The vengeful golem's head: a brain floating in a jar. */
public final class ConciliumVengefulGeometry {
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("brain", CubeListBuilder.m_171558_().m_171481_(-3F, -7F, -3F, 6F, 6F, 6F), PartPose.f_171404_);
        // The jar's texture starts at (0, 12), just below the 12 rows that the brain's 6x6x6 box
        // uses. Its y span of -9 to 1 encloses the brain's -7 to -1 with two units spare above and
        // below, and one unit on each side.
        root.m_171599_("jar", CubeListBuilder.m_171558_().m_171514_(0, 12).m_171481_(-4F, -9F, -4F, 8F, 10F, 8F), PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    private ConciliumVengefulGeometry() {}
}

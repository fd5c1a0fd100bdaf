// Stand-in for Tainted Magic's TMClient: only its item renderer, whose katana model Thaumic Concilium borrows.
package tmmodern;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;

public final class TMClient {
    private TMClient() {
    }

    public static final class ItemRenderer {
        private final ModelPart katana;

        public ItemRenderer() {
            MeshDefinition mesh = new MeshDefinition();
            mesh.m_171576_().m_171599_("blade", CubeListBuilder.m_171558_().m_171481_(-0.5F, -12F, -0.5F, 1F, 24F, 1F), PartPose.f_171404_);
            katana = LayerDefinition.m_171565_(mesh, 64, 32).m_171564_();
        }
    }
}

// Stand-in for Minecraft 1.20.1's SquidModel: only the members Thaumic Concilium calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.Entity;

public class SquidModel<T extends Entity> extends HierarchicalModel<T> {
    private final ModelPart[] tentacles = new ModelPart[8];
    private final ModelPart root;

    public SquidModel(ModelPart root) {
        this.root = root;
        for (int i = 0; i < tentacles.length; i++) tentacles[i] = root.m_171324_("tentacle" + i);
    }

    public static LayerDefinition m_170954_() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-6, -8, -6, 12, 16, 12), PartPose.m_171419_(0, 8, 0));
        CubeListBuilder tentacle = CubeListBuilder.m_171558_().m_171514_(48, 0).m_171481_(-1, 0, -1, 2, 18, 2);
        for (int i = 0; i < 8; i++) {
            double angle = i * Math.PI * 2.0 / 8.0;
            float yaw = (float) (i * Math.PI * -2.0 / 8.0 + Math.PI / 2.0);
            root.m_171599_("tentacle" + i, tentacle, PartPose.m_171423_((float) Math.cos(angle) * 5.0F, 15.0F, (float) Math.sin(angle) * 5.0F, 0, yaw, 0));
        }
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        for (ModelPart part : tentacles) part.f_104203_ = ageInTicks;
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }
}

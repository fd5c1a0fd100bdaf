// Stand-in for Minecraft 1.20.1's SpiderModel: only the members Thaumic Concilium calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.Entity;

/**
 * Builds the head, two body parts and eight splayed legs with the same boxes and angles as the
 * game; the game also adds limb-swing leg motion on top of these resting angles.
 */
public class SpiderModel<T extends Entity> extends HierarchicalModel<T> {
    private static final float QUARTER = (float) Math.PI / 4.0F;
    private final ModelPart root;
    private final ModelPart head;

    public SpiderModel(ModelPart root) {
        this.root = root;
        this.head = root.m_171324_("head");
    }

    public static LayerDefinition m_170985_() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(32, 4).m_171481_(-4, -4, -8, 8, 8, 8), PartPose.m_171419_(0, 15, -3));
        root.m_171599_("body0", CubeListBuilder.m_171558_().m_171481_(-3, -3, -3, 6, 6, 6), PartPose.m_171419_(0, 15, 0));
        root.m_171599_("body1", CubeListBuilder.m_171558_().m_171514_(0, 12).m_171481_(-5, -4, -6, 10, 8, 12), PartPose.m_171419_(0, 15, 9));
        String[] legs = {"hind", "middle_hind", "middle_front", "front"};
        float[] yaws = {QUARTER, QUARTER / 2, -QUARTER / 2, -QUARTER};
        float[] rolls = {QUARTER, 0.58119464F, 0.58119464F, QUARTER};
        for (int i = 0; i < 4; i++) {
            root.m_171599_("right_" + legs[i] + "_leg", CubeListBuilder.m_171558_().m_171514_(18, 0).m_171481_(-15, -1, -1, 16, 2, 2),
                    PartPose.m_171423_(-4, 15, 2 - i, 0, yaws[i], -rolls[i]));
            root.m_171599_("left_" + legs[i] + "_leg", CubeListBuilder.m_171558_().m_171514_(18, 0).m_171480_().m_171481_(-1, -1, -1, 16, 2, 2),
                    PartPose.m_171423_(4, 15, 2 - i, 0, -yaws[i], rolls[i]));
        }
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    @Override
    public ModelPart m_142109_() {
        return root;
    }

    // setupAnim: the head follows the look; the legs keep their resting pose
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        head.f_104204_ = netHeadYaw * ((float) Math.PI / 180.0F);
        head.f_104203_ = headPitch * ((float) Math.PI / 180.0F);
    }
}

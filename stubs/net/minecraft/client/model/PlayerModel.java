// Stand-in for Minecraft 1.20.1's PlayerModel: only the members Thaumic Concilium calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.LivingEntity;

/**
 * The constructor ignores slim, which the game keeps to shift slim hands when placing held items,
 * and no ear or cape parts are built.
 */
public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public PlayerModel(ModelPart root, boolean slim) {
        super(root, RenderType::m_110473_);
    }

    public static MeshDefinition m_170825_(CubeDeformation grow, boolean slim) { // createMesh, without the outer skin layers
        MeshDefinition mesh = HumanoidModel.m_170681_(grow, 0.0F);
        int width = slim ? 3 : 4;
        float y = slim ? 2.5F : 2.0F;
        mesh.m_171576_().m_171599_("left_arm", CubeListBuilder.m_171558_().m_171514_(32, 48).m_171488_(-1, -2, -2, width, 12, 4, grow), PartPose.m_171419_(5, y, 0));
        mesh.m_171576_().m_171599_("right_arm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(1 - width, -2, -2, width, 12, 4, grow), PartPose.m_171419_(-5, y, 0));
        return mesh;
    }
}

// Stand-in for tc4revival's FortressArmorModel: only the members Thaumic Concilium calls.
package tc4revival.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

/** Thaumcraft's fortress armour: a helmet with three masks ("mask0".."mask2"); the waist form is the legs piece. */
public class FortressArmorModel extends HumanoidModel<LivingEntity> {
    public FortressArmorModel(boolean full) {
        super(LayerDefinition.m_171565_(mesh(full ? 1.0F : 0.5F), 64, 64).m_171564_());
    }

    private static MeshDefinition mesh(float inflate) {
        MeshDefinition mesh = HumanoidModel.m_170681_(new CubeDeformation(inflate), 0.0F);
        PartDefinition head = mesh.m_171576_().m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 0)
                .m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(inflate)), PartPose.f_171404_);
        for (int index = 0; index < 3; index++)
            head.m_171599_("mask" + index, CubeListBuilder.m_171558_().m_171514_(52, 2 + index * 10)
                    .m_171488_(-4.5F, -5.0F, -5.5F, 9.0F, 5.0F, 1.0F, new CubeDeformation(inflate)), PartPose.f_171404_);
        return mesh;
    }

    /** Copies the wearer model's pose and shows only the parts worn in the slot. */
    public void prepare(LivingEntity entity, EquipmentSlot slot, HumanoidModel<?> parent) {
        ArmorPoses.copy(this, parent, slot);
    }
}

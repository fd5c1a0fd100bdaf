// Stand-in for tc4revival's VoidRobeModel: only the members Thaumic Concilium calls.
package tc4revival.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

/** Thaumcraft's void robe; the hooded form is a little larger. */
public class VoidRobeModel extends HumanoidModel<LivingEntity> {
    public VoidRobeModel(boolean hooded) {
        super(LayerDefinition.m_171565_(HumanoidModel.m_170681_(new CubeDeformation(hooded ? 1.0F : 0.5F), 0.0F), 64, 64).m_171564_());
    }

    /** Copies the wearer model's pose and shows only the parts worn in the slot. */
    public void prepare(LivingEntity entity, EquipmentSlot slot, HumanoidModel<?> parent) {
        ArmorPoses.copy(this, parent, slot);
    }
}

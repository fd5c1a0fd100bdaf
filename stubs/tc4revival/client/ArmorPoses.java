// Stand-in for tc4revival's armour model posing: shared by the armour models Thaumic Concilium uses.
package tc4revival.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;

final class ArmorPoses {
    private ArmorPoses() {
    }

    static void copy(HumanoidModel<?> model, HumanoidModel<?> parent, EquipmentSlot slot) {
        model.f_102808_.m_104315_(parent.f_102808_);
        model.f_102809_.m_104315_(parent.f_102809_);
        model.f_102810_.m_104315_(parent.f_102810_);
        model.f_102811_.m_104315_(parent.f_102811_);
        model.f_102812_.m_104315_(parent.f_102812_);
        model.f_102813_.m_104315_(parent.f_102813_);
        model.f_102814_.m_104315_(parent.f_102814_);
        model.m_8009_(false);
        switch (slot) {
            case HEAD -> {
                model.f_102808_.f_104207_ = true;
                model.f_102809_.f_104207_ = true;
            }
            case CHEST -> {
                model.f_102810_.f_104207_ = true;
                model.f_102811_.f_104207_ = true;
                model.f_102812_.f_104207_ = true;
            }
            case LEGS -> {
                model.f_102810_.f_104207_ = true;
                model.f_102813_.f_104207_ = true;
                model.f_102814_.f_104207_ = true;
            }
            case FEET -> {
                model.f_102813_.f_104207_ = true;
                model.f_102814_.f_104207_ = true;
            }
            default -> {
            }
        }
    }
}

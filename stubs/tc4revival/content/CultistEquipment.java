// Stand-in for tc4revival's CultistEquipment: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.world.item.ArmorItem;

public final class CultistEquipment {
    /** Crimson cult armour pieces and their slot. */
    public enum Armor {
        ROBE_HELMET(ArmorItem.Type.HELMET), PLATE_CHEST(ArmorItem.Type.CHESTPLATE), ROBE_LEGS(ArmorItem.Type.LEGGINGS),
        BOOTS(ArmorItem.Type.BOOTS);

        public final ArmorItem.Type type;

        Armor(ArmorItem.Type type) {
            this.type = type;
        }
    }

    private CultistEquipment() {
    }
}

// Stand-in for tc4revival's SpecialArmorMaterial: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

/** Thaumcraft's "special" cloth material of boots and robes: no repair item. */
public enum SpecialArmorMaterial implements ArmorMaterial {
    INSTANCE;

    public int m_266425_(ArmorItem.Type type) {
        return switch (type) {
            case HELMET -> 275;
            case CHESTPLATE -> 400;
            case LEGGINGS -> 375;
            case BOOTS -> 325;
        };
    }

    public int m_7366_(ArmorItem.Type type) {
        return switch (type) {
            case HELMET, BOOTS -> 1;
            case CHESTPLATE -> 3;
            case LEGGINGS -> 2;
        };
    }

    public int m_6646_() {
        return 25;
    }

    public SoundEvent m_7344_() {
        return SoundEvents.f_11678_;
    }

    public Ingredient m_6230_() {
        return Ingredient.f_43901_;
    }

    public String m_6082_() {
        return "thaumcraft:special";
    }

    public float m_6651_() {
        return 0.0F;
    }

    public float m_6649_() {
        return 0.0F;
    }
}

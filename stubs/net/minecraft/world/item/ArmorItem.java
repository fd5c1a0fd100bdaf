// Stand-in for Minecraft 1.20.1's ArmorItem: only the members Thaumic Concilium calls, and the armour it gives in its slot.
package net.minecraft.world.item;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Has no use override, so unlike vanilla's Equipable armour a right-click does not equip it; nor
 * is dispenser equipping registered.
 */
public class ArmorItem extends Item {
    private static final EnumMap<Type, UUID> f_265987_ = new EnumMap<>(Map.of( // ARMOR_MODIFIER_UUID_PER_TYPE: one modifier per slot
            Type.BOOTS, UUID.fromString("845DB27C-C624-495F-8C9F-6020A9A58B6B"),
            Type.LEGGINGS, UUID.fromString("D8499B04-0E66-4726-AB29-64469D734E0D"),
            Type.CHESTPLATE, UUID.fromString("9F3D476D-C118-4544-8365-64846904B48E"),
            Type.HELMET, UUID.fromString("2AD3F246-FEE1-4E67-B886-69FD380BB150")));
    private final ArmorMaterial material;
    private final Type type;
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties.m_41499_(material.m_266425_(type)));
        this.material = material;
        this.type = type;
        // Armour only; vanilla also adds the material's toughness, and knockback resistance when
        // above zero.
        this.defaultModifiers = ImmutableMultimap.of(Attributes.f_22284_, // the material's defence for this piece
                new AttributeModifier(f_265987_.get(type), "Armor modifier", material.m_7366_(type), AttributeModifier.Operation.ADDITION));
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) { // worn in its own slot, it adds its armour
        return slot == m_40402_() ? defaultModifiers : super.m_7167_(slot);
    }

    /** getType */
    public Type m_266204_() {
        return type;
    }

    public EquipmentSlot m_40402_() { // getEquipmentSlot
        return type.m_266308_();
    }

    /** getMaterial */
    public ArmorMaterial m_40401_() {
        return material;
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD), CHESTPLATE(EquipmentSlot.CHEST), LEGGINGS(EquipmentSlot.LEGS), BOOTS(EquipmentSlot.FEET);

        private final EquipmentSlot slot;

        Type(EquipmentSlot slot) {
            this.slot = slot;
        }

        /** getSlot */
        public EquipmentSlot m_266308_() {
            return slot;
        }
    }
}

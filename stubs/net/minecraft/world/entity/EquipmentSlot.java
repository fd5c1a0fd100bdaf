// Stand-in for Minecraft 1.20.1's EquipmentSlot: only the members Thaumic Concilium calls.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(Type.HAND, 0), OFFHAND(Type.HAND, 1), FEET(Type.ARMOR, 0), LEGS(Type.ARMOR, 1), CHEST(Type.ARMOR, 2), HEAD(Type.ARMOR, 3);

    private final Type type;
    private final int index;

    EquipmentSlot(Type type, int index) {
        this.type = type;
        this.index = index;
    }

    public Type m_20743_() { // getType
        return type;
    }

    public int m_20749_() { // getIndex
        return index;
    }

    public enum Type {
        HAND, ARMOR
    }
}

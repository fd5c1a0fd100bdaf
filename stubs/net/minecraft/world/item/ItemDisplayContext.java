// Stand-in for Minecraft 1.20.1's ItemDisplayContext: only the members Thaumic Concilium calls.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    /**
     * HEAD, which Minecraft has before GUI, is missing, so GUI, GROUND and FIXED have lower
     * ordinals here.
     */
    NONE, THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND, FIRST_PERSON_LEFT_HAND, FIRST_PERSON_RIGHT_HAND, GUI,
    GROUND, FIXED;

    /** firstPerson */
    public boolean m_269069_() {
        return this == FIRST_PERSON_LEFT_HAND || this == FIRST_PERSON_RIGHT_HAND;
    }
}

// Stand-in for Minecraft 1.20.1's Property: only the members Thaumic Concilium calls.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;

public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name, Class<T> clazz) {
        this.name = name;
    }

    public String m_61708_() { // getName
        return name;
    }

    public abstract Collection<T> m_6908_(); // getPossibleValues

    @Override
    public String toString() {
        return name;
    }
}

// Stand-in for Minecraft 1.20.1's EntityDataSerializer: only the members Thaumic Concilium calls.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    T m_7020_(T value); // copy

    static <T> EntityDataSerializer<T> simple() {
        return value -> value;
    }

    default EntityDataAccessor<T> m_135021_(int id) { // createAccessor
        return new EntityDataAccessor<>(id, this);
    }
}

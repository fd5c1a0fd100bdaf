// Stand-in for Minecraft 1.20.1's Position: only the members Thaumic Concilium calls.
package net.minecraft.core;

public interface Position {
    double m_7096_(); // x

    double m_7098_(); // y

    double m_7094_(); // z
}

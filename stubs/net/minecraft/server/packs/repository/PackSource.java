// Stand-in for Minecraft 1.20.1's PackSource: only the members Thaumic Concilium calls.
package net.minecraft.server.packs.repository;

public interface PackSource {
    PackSource f_10528_ = () -> true; // BUILT_IN

    boolean m_245251_(); // shouldAddAutomatically
}

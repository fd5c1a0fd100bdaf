// Stand-in for Minecraft 1.20.1's ParticleOptions: only the members Thaumic Concilium calls.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> m_6012_(); // getType
}

// Stand-in for Minecraft 1.20.1's ParticleTypes: only the members Thaumic Concilium calls.
package net.minecraft.core.particles;

/**
 * These are plain objects that are never registered; Minecraft registers each particle type in its
 * particle type registry.
 */
public final class ParticleTypes {
    public static final SimpleParticleType f_123744_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_123747_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_123759_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_123762_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_123792_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_123809_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_123813_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_123815_ = new SimpleParticleType(false);
    public static final ParticleType<DustParticleOptions> f_123811_ = new ParticleType<>(false) { // DUST
    };

    private ParticleTypes() {
    }
}

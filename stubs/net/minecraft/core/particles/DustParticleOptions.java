// Stand-in for Minecraft 1.20.1's DustParticleOptions: only the members Thaumic Concilium calls.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
    protected final Vector3f f_252524_; // color
    protected final float f_175800_; // scale

    public DustParticleOptions(Vector3f color, float scale) {
        this.f_252524_ = color;
        this.f_175800_ = Math.max(0.01F, Math.min(4.0F, scale));
    }

    @Override
    public ParticleType<DustParticleOptions> m_6012_() {
        return ParticleTypes.f_123811_;
    }
}

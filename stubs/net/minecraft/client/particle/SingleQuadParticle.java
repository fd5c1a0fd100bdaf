// Stand-in for Minecraft 1.20.1's SingleQuadParticle: only the members Thaumic Concilium calls.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public abstract class SingleQuadParticle extends Particle {
    protected float f_107663_ = 0.1F * (f_107223_.m_188501_() * 0.5F + 0.5F) * 2.0F;

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    @Override
    public void m_5744_(VertexConsumer out, Camera camera, float partialTick) {
        Vec3 view = camera.m_90583_();
        float x = (float) (f_107209_ + (f_107212_ - f_107209_) * partialTick - view.f_82479_);
        float y = (float) (f_107210_ + (f_107213_ - f_107210_) * partialTick - view.f_82480_);
        float z = (float) (f_107211_ + (f_107214_ - f_107211_) * partialTick - view.f_82481_);
        Quaternionf rotation = new Quaternionf(camera.m_253121_());
        if (f_107231_ != 0.0F) rotation.rotateZ(f_107204_ + (f_107231_ - f_107204_) * partialTick);
        float size = m_5902_(partialTick);
        float[][] corners = {{-1, -1, m_5952_(), m_5950_()}, {-1, 1, m_5952_(), m_5951_()}, {1, 1, m_5970_(), m_5951_()}, {1, -1, m_5970_(), m_5950_()}};
        int light = m_6355_(partialTick);
        for (float[] corner : corners) {
            Vector3f at = new Vector3f(corner[0], corner[1], 0.0F).rotate(rotation).mul(size).add(x, y, z);
            out.m_5483_(at.x(), at.y(), at.z()).m_7421_(corner[2], corner[3])
                    .m_85950_(f_107227_, f_107228_, f_107229_, f_107230_).m_85969_(light).m_5752_();
        }
    }

    public float m_5902_(float partialTick) {
        return f_107663_;
    }

    protected abstract float m_5970_();

    protected abstract float m_5952_();

    protected abstract float m_5951_();

    protected abstract float m_5950_();
}

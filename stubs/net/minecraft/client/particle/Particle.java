// Stand-in for Minecraft 1.20.1's Particle: only the members Thaumic Concilium calls.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Particle {
    protected final ClientLevel f_107208_;
    protected double f_107209_;
    protected double f_107210_;
    protected double f_107211_;
    protected double f_107212_;
    protected double f_107213_;
    protected double f_107214_;
    protected double f_107215_;
    protected double f_107216_;
    protected double f_107217_;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    protected boolean f_107218_;
    protected boolean f_107219_ = true;
    private boolean stoppedByCollision;
    protected boolean f_107220_;
    protected float f_107221_ = 0.6F;
    protected float f_107222_ = 1.8F;
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    protected int f_107224_;
    protected int f_107225_;
    protected float f_107226_;
    protected float f_107227_ = 1.0F;
    protected float f_107228_ = 1.0F;
    protected float f_107229_ = 1.0F;
    protected float f_107230_ = 1.0F;
    protected float f_107231_;
    protected float f_107204_;
    protected float f_172258_ = 0.98F;

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        m_107250_(0.2F, 0.2F);
        m_107264_(x, y, z);
        f_107209_ = x;
        f_107210_ = y;
        f_107211_ = z;
        f_107225_ = (int) (4.0F / (f_107223_.m_188501_() * 0.9F + 0.1F));
    }

    public Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this(level, x, y, z);
        f_107215_ = xd;
        f_107216_ = yd;
        f_107217_ = zd;
    }

    public void m_5989_() {
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
        if (f_107224_++ >= f_107225_) {
            m_107274_();
            return;
        }
        f_107216_ -= 0.04 * f_107226_;
        m_6257_(f_107215_, f_107216_, f_107217_);
        f_107215_ *= f_172258_;
        f_107216_ *= f_172258_;
        f_107217_ *= f_172258_;
        if (f_107218_) {
            f_107215_ *= 0.7F;
            f_107217_ *= 0.7F;
        }
    }

    public abstract void m_5744_(VertexConsumer out, Camera camera, float partialTick);

    public abstract ParticleRenderType m_7556_();

    public void m_107274_() {
        f_107220_ = true;
    }

    public boolean m_107276_() {
        return !f_107220_;
    }

    protected void m_107250_(float width, float height) {
        if (width == f_107221_ && height == f_107222_) return;
        f_107221_ = width;
        f_107222_ = height;
        double x = (bb.f_82288_ + bb.f_82291_ - width) / 2.0, z = (bb.f_82290_ + bb.f_82293_ - width) / 2.0;
        m_107259_(new AABB(x, bb.f_82289_, z, x + width, bb.f_82289_ + height, z + width));
    }

    public void m_107264_(double x, double y, double z) {
        f_107212_ = x;
        f_107213_ = y;
        f_107214_ = z;
        float half = f_107221_ / 2.0F;
        m_107259_(new AABB(x - half, y, z - half, x + half, y + f_107222_, z + half));
    }

    public void m_6257_(double dx, double dy, double dz) {
        if (stoppedByCollision) return;
        double ox = dx, oy = dy, oz = dz;
        if (f_107219_ && (dx != 0 || dy != 0 || dz != 0) && dx * dx + dy * dy + dz * dz < 10000.0) {
            Vec3 allowed = Entity.m_198894_(null, new Vec3(dx, dy, dz), m_107277_(), f_107208_, List.of());
            dx = allowed.f_82479_;
            dy = allowed.f_82480_;
            dz = allowed.f_82481_;
        }
        if (dx != 0 || dy != 0 || dz != 0) {
            m_107259_(m_107277_().m_82386_(dx, dy, dz));
            m_107275_();
        }
        if (Math.abs(oy) >= 1.0E-5 && Math.abs(dy) < 1.0E-5) stoppedByCollision = true;
        f_107218_ = oy != dy && oy < 0.0;
        if (ox != dx) f_107215_ = 0.0;
        if (oz != dz) f_107217_ = 0.0;
    }

    protected void m_107275_() {
        f_107212_ = (bb.f_82288_ + bb.f_82291_) / 2.0;
        f_107213_ = bb.f_82289_;
        f_107214_ = (bb.f_82290_ + bb.f_82293_) / 2.0;
    }

    /** getLightColor: the host keeps no light engine, so loaded places are fully lit */
    protected int m_6355_(float partialTick) {
        // In the game a loaded chunk gives the block and sky light at this block instead; 0xF000F0
        // packs level 15 for both.
        return f_107208_.m_46805_(BlockPos.m_274561_(f_107212_, f_107213_, f_107214_)) ? 0xF000F0 : 0;
    }

    public void m_107253_(float red, float green, float blue) {
        f_107227_ = red;
        f_107228_ = green;
        f_107229_ = blue;
    }

    protected void m_107271_(float alpha) {
        f_107230_ = alpha;
    }

    public AABB m_107277_() {
        return bb;
    }

    public void m_107259_(AABB box) {
        bb = box;
    }
}

/*
 * Client-side particle that flies from its spawn point toward a target point while spinning and
 * drifting, and removes itself on arrival or when its tick count runs out. The MOD-bus handler
 * binds a provider to RemainingMobs.LEAF that turns the three velocity arguments into an absolute
 * target. The constructor randomises spin direction, drift and size. m_5989_ steers the particle
 * toward the target again on every tick.
 */
package dorvefen;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thaumicconcilium", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ConciliumLeafParticle extends TextureSheetParticle {
    private final double targetX;
    private final double targetY;
    private final double targetZ;
    /**
     * Random per-particle offsets scaled by 0.0525, fixed for the particle's whole life and added
     * every tick on top of the steering velocity.
     */
    private final double driftX;
    private final double driftY;
    private final double driftZ;
    private final float rotationSpeed;
    /**
     * Phase for the small sine and cosine wobble; it grows by 0.05 each tick, which keeps the
     * wobble slow and smooth.
     */
    private double sway;

    private ConciliumLeafParticle(ClientLevel level, double x, double y, double z, double tx, double ty, double tz, SpriteSet sprites) {
        super(level, x, y, z);
        targetX = tx;
        targetY = ty;
        targetZ = tz;
        // Spin direction is picked once at random, and the spin is always 0.05 in size either way.
        rotationSpeed = (f_107223_.m_188499_() ? 1 : -1) * 0.05F;
        f_107231_ = f_107204_ = f_107223_.m_188501_() * (float) Math.PI * 2.0F;
        f_107215_ = (f_107223_.m_188500_() * 2.0 - 1.0) * 0.01;
        f_107216_ = (f_107223_.m_188500_() * 2.0 - 1.0) * 0.01;
        f_107217_ = (f_107223_.m_188500_() * 2.0 - 1.0) * 0.01;
        driftX = (f_107223_.m_188500_() * 2.0 - 1.0) * 0.0525;
        driftY = (f_107223_.m_188500_() * 2.0 - 1.0) * 0.0525;
        driftZ = (f_107223_.m_188500_() * 2.0 - 1.0) * 0.0525;
        f_107225_ = 180;
        f_107226_ = 0.0F;
        f_107219_ = false;
        m_107250_(0.01F, 0.01F);
        f_107663_ = (float) (0.1 * (1.0 + f_107223_.m_188583_() * 0.1));
        f_107230_ = 0.0F;
        m_108335_(sprites);
    }

    @SubscribeEvent
    public static void register(RegisterParticleProvidersEvent event) {
        // The particle's velocity arguments are an offset from its spawn point to the target it flies towards
        event.registerSpriteSet(RemainingMobs.LEAF.get(), sprites -> (type, level, x, y, z, tx, ty, tz) -> new ConciliumLeafParticle(level, x, y, z, x + tx, y + ty, z + tz, sprites));
    }

    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    public int m_6355_(float partial) {
        return 240;
    }

    @Override
    public void m_5989_() {
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
        f_107204_ = f_107231_;
        f_107231_ += rotationSpeed;
        // threshold is a fifth of f_107225_, 36 for the 180 set in the constructor. f_107230_
        // rises from 0 at tick 0 to 0.5 at tick 18 and 1 at tick 36, then falls as (180 -
        // f_107224_)/180, e.g. 0.5 at tick 90.
        float threshold = f_107225_ / 5.0F;
        f_107230_ = f_107224_ <= threshold ? f_107224_ / threshold : (float) (f_107225_ - f_107224_) / f_107225_;
        // The post-increment compares the old count, so the particle still runs its tick at
        // f_107224_ equal to f_107225_ and is removed on the following one.
        if (f_107224_++ >= f_107225_) {
            m_107274_();
            return;
        }
        double dx = targetX - f_107212_;
        double dy = targetY - f_107213_;
        double dz = targetZ - f_107214_;
        // This is the squared distance, so the 3.5 cutoff removes the particle within about 1.87
        // blocks of the target.
        double distance = dx * dx + dy * dy + dz * dz;
        if (distance < 3.5) {
            m_107274_();
            return;
        }
        sway += 0.05;
        // Dividing by the root of the squared distance normalises the offset, giving a step of
        // 0.12 toward the target at any range, scaled by 0.88 horizontally and 0.92 vertically.
        // For a target 10 blocks away along x: speed is 0.012 and f_107215_ is 0.1056.
        double speed = 0.12 / Math.sqrt(distance);
        f_107215_ = dx * speed * 0.88;
        f_107216_ = dy * speed * 0.92;
        f_107217_ = dz * speed * 0.88;
        // Velocity is rebuilt from scratch each tick, so drift and wobble never pile up; they are
        // only added on top of that tick's steering.
        f_107215_ += driftX + Math.sin(sway * 0.7) * 0.0015;
        f_107216_ += driftY + Math.cos(sway * 0.9) * 0.0012;
        f_107217_ += driftZ + Math.sin(sway * 1.3) * 0.0015;
        m_6257_(f_107215_, f_107216_, f_107217_);
    }
}

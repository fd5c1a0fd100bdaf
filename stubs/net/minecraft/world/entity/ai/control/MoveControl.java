// Stand-in for Minecraft 1.20.1's MoveControl: only the members Thaumic Concilium calls.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
    protected final Mob f_24974_; // mob
    protected double f_24975_; // wantedX
    protected double f_24976_; // wantedY
    protected double f_24977_; // wantedZ
    protected double f_24978_; // speedModifier
    protected boolean wanted;

    public MoveControl(Mob mob) {
        this.f_24974_ = mob;
    }

    public void m_6849_(double x, double y, double z, double speed) { // setWantedPosition
        f_24975_ = x;
        f_24976_ = y;
        f_24977_ = z;
        f_24978_ = speed;
        wanted = true;
    }

    public void m_8126_() { // tick: walks straight at the wanted position; no pathfinder
        if (!wanted) {
            f_24974_.m_21564_(0.0F);
            return;
        }
        wanted = false;
        double dx = f_24975_ - f_24974_.m_20185_(), dy = f_24976_ - f_24974_.m_20186_(), dz = f_24977_ - f_24974_.m_20189_();
        if (dx * dx + dy * dy + dz * dz < 2.5E-7) {
            f_24974_.m_21564_(0.0F);
            return;
        }
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        f_24974_.m_146922_(LookControl.rotate(f_24974_.m_146908_(), yaw, 90.0F));
        f_24974_.m_7910_((float) (f_24978_ * f_24974_.m_21133_(Attributes.f_22279_)));
        f_24974_.m_21564_(f_24974_.m_6113_());
        // Minecraft compares dy with the mob's own step height rather than a fixed 0.5, and also
        // jumps when the block it stands in rises above its feet, unless that block is a door or
        // fence.
        if (dy > 0.5 && dx * dx + dz * dz < Math.max(1.0F, f_24974_.m_20205_())) f_24974_.m_21569_().m_24901_();
    }
}

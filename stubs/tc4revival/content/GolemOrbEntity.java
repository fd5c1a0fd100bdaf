// Stand-in for tc4revival's GolemOrbEntity: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;

/** A homing golem orb aimed at a target; red orbs are the stronger kind. */
public class GolemOrbEntity extends ThrowableProjectile {
    private LivingEntity target;
    private boolean red;

    public GolemOrbEntity(EntityType<? extends GolemOrbEntity> type, Level level) {
        super(type, level);
    }

    public GolemOrbEntity(Level level, LivingEntity owner, LivingEntity target, boolean red) {
        this(TCEntities.GOLEM_ORB.get(), level);
        m_5602_(owner);
        m_6034_(owner.m_20185_(), owner.m_20188_() - 0.1, owner.m_20189_());
        this.target = target;
        this.red = red;
    }

    protected void m_8097_() {
    }

    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("red", red);
        if (target != null) tag.m_128362_("Target", target.m_20148_());
    }

    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        red = tag.m_128471_("red");
    }
}

// Stand-in for tc4revival's ExplosiveOrbEntity: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;

/** An explosive orb: it blows up with its strength on impact; primal orbs do not break blocks. */
public class ExplosiveOrbEntity extends ThrowableProjectile {
    private float strength;
    private boolean primal;

    public ExplosiveOrbEntity(EntityType<? extends ExplosiveOrbEntity> type, Level level) {
        super(type, level);
    }

    public ExplosiveOrbEntity(Level level, LivingEntity owner, float strength, boolean primal) {
        this(TCEntities.EXPLOSIVE_ORB.get(), level);
        m_5602_(owner);
        m_6034_(owner.m_20185_(), owner.m_20188_() - 0.1, owner.m_20189_());
        this.strength = strength;
        this.primal = primal;
        m_37251_(owner, owner.m_146909_(), owner.m_146908_(), 0.0F, 1.5F, 1.0F);
    }

    protected void m_8097_() {
    }

    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("strength", strength);
        tag.m_128379_("primal", primal);
    }

    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        strength = tag.m_128457_("strength");
        primal = tag.m_128471_("primal");
    }
}

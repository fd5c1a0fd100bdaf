// Stand-in for tc4revival's PechBlastEntity: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;

/** A pech blast: strength, the duration of its effects, and whether it is the primal kind. */
public class PechBlastEntity extends ThrowableProjectile {
    private float strength;
    private int duration;
    private boolean primal;

    public PechBlastEntity(EntityType<? extends PechBlastEntity> type, Level level) {
        super(type, level);
    }

    public PechBlastEntity(Level level, LivingEntity owner, float strength, int duration, boolean primal) {
        this(TCEntities.PECH_BLAST.get(), level);
        m_5602_(owner);
        m_6034_(owner.m_20185_(), owner.m_20188_() - 0.1, owner.m_20189_());
        this.strength = strength;
        this.duration = duration;
        this.primal = primal;
        m_37251_(owner, owner.m_146909_(), owner.m_146908_(), 0.0F, 1.5F, 1.0F);
    }

    protected void m_8097_() {
    }

    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("strength", strength);
        tag.m_128405_("duration", duration);
        tag.m_128379_("primal", primal);
    }

    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        strength = tag.m_128457_("strength");
        duration = tag.m_128451_("duration");
        primal = tag.m_128471_("primal");
    }
}

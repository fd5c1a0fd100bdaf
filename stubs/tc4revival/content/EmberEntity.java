// Stand-in for tc4revival's EmberEntity: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

/** A fire-focus ember: it burns what it hits for damage and sets fire; it fades after its duration. */
public class EmberEntity extends ThrowableProjectile {
    private float damage;
    private int fire;
    private int duration;

    public EmberEntity(EntityType<? extends EmberEntity> type, Level level) {
        super(type, level);
    }

    public EmberEntity(Level level, LivingEntity owner, float damage, float spread, int fire, int duration) {
        this(TCEntities.EMBER.get(), level);
        m_5602_(owner);
        m_6034_(owner.m_20185_(), owner.m_20188_() - 0.1, owner.m_20189_());
        this.damage = damage;
        this.fire = fire;
        this.duration = duration;
        m_37251_(owner, owner.m_146909_(), owner.m_146908_(), 0.0F, 1.0F, spread);
    }

    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19797_ > duration) m_146870_();
    }

    @Override
    protected void m_5790_(EntityHitResult hit) { // what it strikes burns, unless fire cannot hurt it
        Entity target = hit.m_82443_();
        if (!target.m_5825_() && target.m_6469_(m_269291_().m_269390_(this, m_19749_()), damage)) target.m_20254_(3 + fire);
    }

    @Override
    protected void m_6532_(HitResult hit) { // onHit: the ember goes out on whatever it strikes
        if (m_9236_().f_46443_) return;
        super.m_6532_(hit);
        m_146870_();
    }

    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("damage", damage);
        tag.m_128405_("fire", fire);
        tag.m_128405_("duration", duration);
    }

    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        damage = tag.m_128457_("damage");
        fire = tag.m_128451_("fire");
        duration = tag.m_128451_("duration");
    }
}

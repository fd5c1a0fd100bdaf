// Stand-in for tc4revival's FrostShardEntity: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;

/** A frost shard: damage, frost (slowness) level, and whether it bounces or shatters. */
public class FrostShardEntity extends ThrowableProjectile {
    private float damage;
    private int frost;
    private boolean bouncy;
    private boolean fragile;

    public FrostShardEntity(EntityType<? extends FrostShardEntity> type, Level level) {
        super(type, level);
    }

    public FrostShardEntity(Level level, LivingEntity owner, float spread, float damage, int frost, boolean bouncy, boolean fragile) {
        this(TCEntities.FROST_SHARD.get(), level);
        m_5602_(owner);
        m_6034_(owner.m_20185_(), owner.m_20188_() - 0.1, owner.m_20189_());
        this.damage = damage;
        this.frost = frost;
        this.bouncy = bouncy;
        this.fragile = fragile;
        m_37251_(owner, owner.m_146909_(), owner.m_146908_(), 0.0F, 1.5F, spread);
    }

    protected void m_8097_() {
    }

    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128350_("damage", damage);
        tag.m_128405_("frost", frost);
        tag.m_128379_("bouncy", bouncy);
        tag.m_128379_("fragile", fragile);
    }

    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        damage = tag.m_128457_("damage");
        frost = tag.m_128451_("frost");
        bouncy = tag.m_128471_("bouncy");
        fragile = tag.m_128471_("fragile");
    }
}

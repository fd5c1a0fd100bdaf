// Stand-in for Minecraft 1.20.1's AbstractArrow: only the members Thaumic Concilium calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0;
    private int knockback;
    protected boolean f_36703_; // inGround
    protected int f_36704_; // inGroundTime
    private int life;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
    }

    protected abstract ItemStack m_7941_(); // getPickupItem

    public void m_36781_(double damage) { // setBaseDamage
        baseDamage = damage;
    }

    public void m_36735_(int knockback) { // setKnockback
        this.knockback = knockback;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // A landed arrow stays in the ground for good, where Minecraft sets it falling again once
        // its block is gone.
        if (f_36703_) {
            ++f_36704_;
            if (!m_9236_().f_46443_ && ++life >= 1200) m_146870_();
            return;
        }
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS) m_6532_(hit);
        if (m_213877_() || f_36703_) return;
        Vec3 motion = m_20184_();
        m_6034_(m_20185_() + motion.f_82479_, m_20186_() + motion.f_82480_, m_20189_() + motion.f_82481_);
        m_37283_();
        m_20256_(motion.m_82490_(m_20069_() ? 0.6 : 0.99));
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0.0, -0.05, 0.0));
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        Entity target = hit.m_82443_();
        // No critical-hit bonus, piercing or fire is applied, unlike Minecraft's arrow.
        int damage = (int) Math.ceil(Math.max(m_20184_().m_82553_() * baseDamage, 0.0));
        Entity owner = m_19749_();
        if (target.m_6469_(m_269291_().m_269390_(this, owner == null ? this : owner), damage)) {
            if (target instanceof LivingEntity living && knockback > 0) {
                Vec3 push = m_20184_().m_82542_(1.0, 0.0, 1.0).m_82541_().m_82490_(knockback * 0.6);
                if (push.m_82556_() > 0.0) living.m_5997_(push.f_82479_, 0.1, push.f_82481_);
            }
            if (owner instanceof LivingEntity shooter) shooter.m_21335_(target);
            m_146870_();
        } else {
            m_20256_(m_20184_().m_82490_(-0.1));
        }
    }

    @Override
    protected void m_8060_(BlockHitResult hit) {
        super.m_8060_(hit);
        Vec3 at = hit.m_82450_();
        m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        m_20256_(Vec3.f_82478_);
        f_36703_ = true;
    }

    @Override
    public void m_6123_(Player player) {
        // Any player picks up any landed arrow, while Minecraft first checks the arrow's pickup
        // rule and shake time.
        if (m_9236_().f_46443_ || !f_36703_) return;
        if (player.m_150109_().m_36054_(m_7941_())) {
            player.m_7938_(this, 1);
            m_146870_();
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128347_("damage", baseDamage);
        tag.m_128379_("inGround", f_36703_);
        tag.m_128376_("life", (short) life);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128425_("damage", 99)) baseDamage = tag.m_128459_("damage");
        f_36703_ = tag.m_128471_("inGround");
        life = tag.m_128451_("life");
    }
}

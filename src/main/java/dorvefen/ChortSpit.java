/*
 * Chort projectile: a slow-falling thrown item that damages the entity it hits with its owner's
 * attack damage and disappears on any hit or after 200 ticks. Neither the owner nor the owner's
 * vehicle can be hit, which keeps a mounted Chort from striking itself or its mount.
 */
package dorvefen;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public final class ChortSpit extends ThrowableItemProjectile {
    public ChortSpit(EntityType<? extends ChortSpit> type, Level level) {
        super(type, level);
    }

    @Override
    protected Item m_7881_() {
        return Items.f_42518_;
    }

    @Override
    protected float m_7139_() {
        // Very low gravity keeps the spit on a nearly straight line over its range.
        return 0.01F;
    }

    @Override
    protected boolean m_5603_(Entity target) {
        Entity owner = this.m_19749_();
        // A null owner, for example after the shooter is gone, only drops the owner checks.
        return super.m_5603_(target) && target != owner && (owner == null || target != owner.m_20202_());
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        // Damage needs a living owner, because the amount is read from the owner's attack-damage
        // attribute, 8 for a Chort.
        if (!this.m_9236_().f_46443_ && this.m_19749_() instanceof LivingEntity owner && (result.m_82443_() != owner.m_20202_() && result.m_82443_() != owner)) {
            result.m_82443_().m_6469_(this.m_269291_().m_269390_(this, owner), (float) owner.m_21133_(Attributes.f_22281_));
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        // super dispatches to the entity or block hit first, so damage lands before the sound and
        // removal.
        super.m_6532_(result);
        this.m_5496_(SoundEvents.f_12470_, 0.5F, 1.0F);
        if (!this.m_9236_().f_46443_) {
            this.m_146870_();
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Limits a spit that hits nothing to 200 ticks in flight.
        if (!this.m_9236_().f_46443_ && this.f_19797_ > 200) {
            this.m_146870_();
        }
    }
}

// Stand-in for Minecraft 1.20.1's ThrownEgg: only the members Thaumic Concilium calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class ThrownEgg extends ThrowableItemProjectile {
    public ThrownEgg(EntityType<? extends ThrownEgg> type, Level level) {
        super(type, level);
    }

    @Override
    protected Item m_7881_() {
        return Items.f_42521_;
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        super.m_5790_(hit);
        hit.m_82443_().m_6469_(m_269291_().m_269390_(this, m_19749_()), 0.0F);
    }

    @Override
    protected void m_6532_(HitResult hit) {
        super.m_6532_(hit);
        if (m_9236_().f_46443_) return;
        // One chick on a one-in-eight roll; vanilla then makes it four on a further
        // one-in-thirty-two roll, which this stub never does.
        if (f_19796_.m_188503_(8) == 0) {
            Chicken chick = EntityType.f_20555_.m_20615_(m_9236_());
            chick.m_146762_(-24000);
            chick.m_7678_(m_20185_(), m_20186_(), m_20189_(), m_146908_(), 0.0F);
            m_9236_().m_7967_(chick);
        }
        m_9236_().m_7605_(this, (byte) 3);
        m_146870_();
    }
}

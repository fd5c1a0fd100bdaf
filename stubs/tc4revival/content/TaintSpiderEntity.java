// Stand-in for tc4revival's TaintSpiderEntity: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.level.Level;

/** A taint spider. */
public class TaintSpiderEntity extends Spider implements TaintedMob {
    public TaintSpiderEntity(EntityType<? extends TaintSpiderEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() { // registerGoals: a spider's bite, paying back who hurts it, hunting players
        f_21345_.m_25352_(4, new net.minecraft.world.entity.ai.goal.MeleeAttackGoal(this, 1.0D, true));
        f_21346_.m_25352_(1, new net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal(this));
        f_21346_.m_25352_(2, new net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal<>(this, net.minecraft.world.entity.player.Player.class, true));
    }

    /** A small spider: little health, a weak bite. */
    public static AttributeSupplier.Builder attributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, 5.0D).m_22268_(Attributes.f_22281_, 2.0D);
    }
}

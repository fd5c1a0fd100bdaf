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

    /** A small spider: little health, a weak bite. */
    public static AttributeSupplier.Builder attributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, 5.0D).m_22268_(Attributes.f_22281_, 2.0D);
    }
}

// Stand-in for tc4revival's CultistEntity: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** A member of the Crimson Cult. */
public class CultistEntity extends Monster implements CultistMob {
    public CultistEntity(EntityType<? extends CultistEntity> type, Level level) {
        super(type, level);
    }

    /** The attributes every cultist starts from. */
    public static AttributeSupplier.Builder cultistAttributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, 20.0).m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22281_, 4.0).m_22268_(Attributes.f_22284_, 2.0);
    }
}

// Stand-in for tc4revival's TaintedCreeperEntity: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** A tainted creeper. */
public class TaintedCreeperEntity extends Monster implements TaintedMob {
    public TaintedCreeperEntity(EntityType<? extends TaintedCreeperEntity> type, Level level) {
        super(type, level);
    }
}

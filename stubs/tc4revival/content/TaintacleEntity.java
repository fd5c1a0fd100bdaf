// Stand-in for tc4revival's TaintacleEntity: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** A taintacle rising from taint fibres. */
public class TaintacleEntity extends Monster implements TaintedMob {
    public TaintacleEntity(EntityType<? extends TaintacleEntity> type, Level level) {
        super(type, level);
    }
}

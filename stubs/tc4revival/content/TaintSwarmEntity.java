// Stand-in for tc4revival's TaintSwarmEntity: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** A swarm of taint motes. */
public class TaintSwarmEntity extends Monster implements TaintedMob {
    public TaintSwarmEntity(EntityType<? extends TaintSwarmEntity> type, Level level) {
        super(type, level);
    }
}

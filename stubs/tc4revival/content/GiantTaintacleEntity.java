// Stand-in for tc4revival's GiantTaintacleEntity: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The giant taintacle boss. */
public class GiantTaintacleEntity extends TaintacleEntity {
    public GiantTaintacleEntity(EntityType<? extends GiantTaintacleEntity> type, Level level) {
        super(type, level);
    }
}

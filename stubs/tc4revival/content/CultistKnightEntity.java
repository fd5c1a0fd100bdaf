// Stand-in for tc4revival's CultistKnightEntity: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A Crimson Knight. */
public class CultistKnightEntity extends CultistEntity {
    public CultistKnightEntity(EntityType<? extends CultistKnightEntity> type, Level level) {
        super(type, level);
    }
}

// Stand-in for tc4revival's CultistClericEntity: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A Crimson Cleric. */
public class CultistClericEntity extends CultistEntity {
    public CultistClericEntity(EntityType<? extends CultistClericEntity> type, Level level) {
        super(type, level);
    }
}

// Stand-in for tc4revival's TaintBottleEntity: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.level.Level;

/** A thrown bottle of taint. */
public abstract class TaintBottleEntity extends ThrowableItemProjectile {
    protected TaintBottleEntity(EntityType<? extends TaintBottleEntity> type, Level level) {
        super(type, level);
    }
}

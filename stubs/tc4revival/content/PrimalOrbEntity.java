// Stand-in for tc4revival's PrimalOrbEntity: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;

/** A primal orb: it wrecks what it hits with all six primal aspects. */
public class PrimalOrbEntity extends ThrowableProjectile {
    public PrimalOrbEntity(EntityType<? extends PrimalOrbEntity> type, Level level) {
        super(type, level);
    }

    protected void m_8097_() {
    }
}

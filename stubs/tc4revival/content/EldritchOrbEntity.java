// Stand-in for tc4revival's EldritchOrbEntity: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;

/** An eldritch guardian's orb. */
public class EldritchOrbEntity extends ThrowableProjectile {
    public EldritchOrbEntity(EntityType<? extends EldritchOrbEntity> type, Level level) {
        super(type, level);
    }

    protected void m_8097_() {
    }
}

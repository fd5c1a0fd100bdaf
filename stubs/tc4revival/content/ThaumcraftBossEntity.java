// Stand-in for tc4revival's ThaumcraftBossEntity: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** Base of Thaumcraft's bosses. */
public abstract class ThaumcraftBossEntity extends Monster {
    protected ThaumcraftBossEntity(EntityType<? extends ThaumcraftBossEntity> type, Level level) {
        super(type, level);
    }
}

// Stand-in for tc4revival's SpecialItemEntity: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;

/** Thaumcraft's item entity for items that must not burn or be picked up by crucibles. */
public class SpecialItemEntity extends ItemEntity {
    public SpecialItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }
}

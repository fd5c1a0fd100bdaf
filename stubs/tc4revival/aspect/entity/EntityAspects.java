// Stand-in for tc4revival's EntityAspects: only the members Thaumic Concilium calls.
package tc4revival.aspect.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import tc4revival.aspect.AspectAmounts;

/** The aspects scanned off an entity, by its type; types get them from register. */
public final class EntityAspects {
    private static final Map<EntityType<?>, AspectAmounts> BY_TYPE = new HashMap<>();

    public record Resolution(EntityType<?> type, AspectAmounts aspects) {
    }

    private EntityAspects() {
    }

    public static void register(EntityType<?> type, AspectAmounts aspects) {
        BY_TYPE.put(type, aspects.copy());
    }

    public static Optional<Resolution> resolve(Entity entity) {
        AspectAmounts aspects = BY_TYPE.get(entity.m_6095_());
        return aspects == null ? Optional.empty() : Optional.of(new Resolution(entity.m_6095_(), aspects.copy()));
    }
}

// Stand-in for tc4revival's FocusTargeting: only the members Thaumic Concilium calls.
package tc4revival.content;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Picks the entity a caster looks at. */
public final class FocusTargeting {
    private FocusTargeting() {
    }

    public static Entity pointed(Entity caster, double from, double range, double margin) {
        return pointed(caster, from, range, margin, entity -> true);
    }

    /** The nearest pickable entity between from and range along the look ray, boxes grown by margin. */
    public static Entity pointed(Entity caster, double from, double range, double margin, Predicate<Entity> filter) {
        Vec3 start = caster.m_146892_();
        Vec3 end = start.m_82549_(caster.m_20154_().m_82490_(range));
        Entity best = null;
        double bestDistance = Double.MAX_VALUE;
        AABB area = caster.m_20191_().m_82369_(end.m_82546_(start)).m_82400_(1.0 + margin);
        for (Entity entity : caster.m_9236_().m_45933_(caster, area)) {
            if (!entity.m_6087_() || !filter.test(entity)) continue;
            AABB box = entity.m_20191_().m_82400_(margin);
            double distance = box.m_82390_(start) ? 0.0
                    : box.m_82371_(start, end).map(start::m_82554_).orElse(Double.MAX_VALUE);
            if (distance >= from && distance <= range && distance < bestDistance) {
                best = entity;
                bestDistance = distance;
            }
        }
        return best;
    }

    /** True when nothing solid stands between the entity's eyes and the point. */
    public static boolean visible(Entity entity, Vec3 point) {
        return entity.m_9236_().m_45547_(new ClipContext(entity.m_146892_(), point,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity)).m_6662_() == HitResult.Type.MISS;
    }
}

// Stand-in for Minecraft 1.20.1's ProjectileUtil: only the members Thaumic Concilium calls.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {
    }

    public static HitResult m_278158_(Entity projectile, Predicate<Entity> filter) { // getHitResultOnMoveVector
        Vec3 motion = projectile.m_20184_();
        Level level = projectile.m_9236_();
        Vec3 from = projectile.m_20182_();
        Vec3 to = from.m_82549_(motion);
        HitResult hit = level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, projectile));
        if (hit.m_6662_() != HitResult.Type.MISS) to = hit.m_82450_();
        HitResult entityHit = m_37304_(level, projectile, from, to, projectile.m_20191_().m_82369_(motion).m_82400_(1.0), filter);
        return entityHit != null ? entityHit : hit;
    }

    public static EntityHitResult m_37287_(Entity shooter, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter,
            double maxDistSqr) { // getEntityHitResult
        double best = maxDistSqr;
        Entity found = null;
        Vec3 foundAt = null;
        for (Entity entity : shooter.m_9236_().m_6249_(shooter, box, filter)) {
            AABB bounds = entity.m_20191_().m_82400_(entity.m_6143_());
            Optional<Vec3> clip = bounds.m_82371_(from, to);
            if (bounds.m_82390_(from)) {
                if (best >= 0.0) {
                    found = entity;
                    foundAt = clip.orElse(from);
                    best = 0.0;
                }
            } else if (clip.isPresent()) {
                double dist = from.m_82557_(clip.get());
                // Unlike Minecraft, an entity riding the shooter's root vehicle gets no special
                // handling, and once an entity containing the start point is found, no later
                // clipped entity replaces it.
                if (dist < best || best == 0.0 && found == null) {
                    found = entity;
                    foundAt = clip.get();
                    best = dist;
                }
            }
        }
        return found == null ? null : new EntityHitResult(found, foundAt);
    }

    public static EntityHitResult m_37304_(Level level, Entity projectile, Vec3 from, Vec3 to, AABB box,
            Predicate<Entity> filter) { // getEntityHitResult
        double best = Double.MAX_VALUE;
        Entity found = null;
        for (Entity entity : level.m_6249_(projectile, box, filter)) {
            Optional<Vec3> clip = entity.m_20191_().m_82400_(0.3).m_82371_(from, to);
            if (clip.isPresent()) {
                double dist = from.m_82557_(clip.get());
                if (dist < best) {
                    found = entity;
                    best = dist;
                }
            }
        }
        return found == null ? null : new EntityHitResult(found);
    }

}

// Stand-in for Minecraft 1.20.1's PathNavigation: only the members Thaumic Concilium calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

/** The host plans no paths: a navigation records its target and walks straight at it through the move control. */
public abstract class PathNavigation {
    protected final Mob f_26494_; // mob
    protected final Level f_26495_; // level
    protected double f_26497_; // speedModifier
    private Vec3 target;
    private Entity targetEntity;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
    }

    public Path m_6570_(Entity entity, int accuracy) { // createPath
        if (entity == null || !entity.m_6084_()) return null;
        double range = f_26494_.m_21133_(Attributes.f_22277_);
        // Minecraft plans a real path that terrain can make fail; here any living entity within
        // twice the follow range gets an empty path.
        return f_26494_.m_20280_(entity) <= range * range * 4 ? new Path() : null;
    }

    public boolean m_26519_(double x, double y, double z, double speed) { // moveTo
        target = new Vec3(x, y, z);
        targetEntity = null;
        f_26497_ = speed;
        // Always true here, whereas Minecraft returns false when no path can be built.
        return true;
    }

    public boolean m_5624_(Entity entity, double speed) { // moveTo
        if (m_6570_(entity, 1) == null) return false;
        targetEntity = entity;
        target = entity.m_20182_();
        f_26497_ = speed;
        return true;
    }

    public boolean m_26571_() { // isDone
        return target == null;
    }

    public void m_26573_() { // stop
        target = null;
        targetEntity = null;
    }

    public void m_7638_() { // tick
        if (target == null) return;
        if (targetEntity != null) {
            if (!targetEntity.m_6084_()) {
                m_26573_();
                return;
            }
            target = targetEntity.m_20182_();
        }
        double reach = Math.max(0.5, f_26494_.m_20205_() * 0.75);
        double dx = target.f_82479_ - f_26494_.m_20185_(), dz = target.f_82481_ - f_26494_.m_20189_();
        if (dx * dx + dz * dz < reach * reach && Math.abs(target.f_82480_ - f_26494_.m_20186_()) < 1.0) {
            if (targetEntity == null) m_26573_();
            return;
        }
        f_26494_.m_21566_().m_6849_(target.f_82479_, target.f_82480_, target.f_82481_, f_26497_);
    }
}

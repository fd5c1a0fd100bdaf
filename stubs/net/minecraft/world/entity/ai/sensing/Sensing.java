// Stand-in for Minecraft 1.20.1's Sensing: only the members Thaumic Concilium calls.
package net.minecraft.world.entity.ai.sensing;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Sensing {
    private final Mob mob;
    private final Set<Integer> seen = new HashSet<>();
    private final Set<Integer> unseen = new HashSet<>();

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    public void m_26789_() { // tick
        seen.clear();
        unseen.clear();
    }

    public boolean m_148306_(Entity entity) { // hasLineOfSight
        int id = entity.m_19879_();
        if (seen.contains(id)) return true;
        if (unseen.contains(id)) return false;
        boolean sees = hasLineOfSight(mob, entity);
        (sees ? seen : unseen).add(id);
        return sees;
    }

    public static boolean hasLineOfSight(Entity from, Entity to) {
        if (to.m_9236_() != from.m_9236_()) return false;
        Vec3 a = new Vec3(from.m_20185_(), from.m_20188_(), from.m_20189_());
        Vec3 b = new Vec3(to.m_20185_(), to.m_20188_(), to.m_20189_());
        if (b.m_82554_(a) > 128.0) return false;
        return from.m_9236_().m_45547_(new ClipContext(a, b, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, from)).m_6662_()
                == HitResult.Type.MISS;
    }
}

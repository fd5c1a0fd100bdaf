/*
 * Walks a beam from the actor in 0.15-block steps, for at most 300 steps, bouncing off block
 * faces. It damages each entity it sweeps once and hands the sampled path to RuneFlow.shadow. It
 * does nothing unless the actor is in a ServerLevel.
 */
package dorvefen;

import java.util.ArrayList;
import java.util.HashSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import thaumcraft.api.wands.WandActors;

import ttmodern.TinkererConfig;

final class ConciliumShadowbeam {
    static void cast(Player player, LivingEntity actor, float potency) {
        if (!(actor.m_9236_() instanceof ServerLevel level)) return;
        Vec3 position = actor.m_146892_().m_82520_(0, -.1, 0);
        Vec3 step = actor.m_20154_().m_82541_().m_82490_(.15);
        var points = new ArrayList<Vec3>();
        var hitIds = new HashSet<Integer>();
        points.add(position);
        // Each point of potency adds 20%: with a configured 4 and potency 2, damage is 4 × 1.4 =
        // 5.6.
        float damage = (float) (TinkererConfig.SHADOW_DAMAGE.get() * (1 + .2 * potency));
        // 300 steps of 0.15 cover at most 45 blocks of path.
        for (int i = 0; i < 300; i++) {
            Vec3 end = position.m_82549_(step);
            var pos = BlockPos.m_274446_(end);
            // Ends the beam at the first step whose block position fails either check, keeping the
            // points gathered so far.
            if (!level.m_46805_(pos) || !level.m_6857_().m_61937_(pos)) break;
            // Fluids do not stop the beam.
            var block = level.m_45547_(new ClipContext(position, end, ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE, actor));
            boolean hit = block.m_6662_() == HitResult.Type.BLOCK;
            // On a block hit, the segment is cut at the hit point, so entities behind the face are
            // not swept.
            Vec3 limit = hit ? block.m_82450_() : end;
            for (Entity target : level.m_6249_(actor, new AABB(position, limit).m_82400_(.3),
                    candidate -> candidate.m_6084_() && candidate.m_6087_() && !candidate.m_5833_())) {
                // hitIds stops a bounced beam from hurting the same entity twice. Other players
                // count only when m_129799_ is true and m_7099_ accepts them.
                if (hitIds.contains(target.m_19879_()) || !WandActors.canTarget(player, target) ||
                        target instanceof Player other &&
                                (!level.m_7654_().m_129799_() || !player.m_7099_(other))) continue;
                AABB bounds = target.m_20191_().m_82400_(.3);
                // The query box spans the whole segment, so this tests the segment itself against
                // the target's grown box.
                if (!bounds.m_82390_(position) && bounds.m_82371_(position, limit).isEmpty()) continue;
                hitIds.add(target.m_19879_());
                target.m_6469_(level.m_269111_().m_269075_(player), damage);
            }
            if (hit) {
                // Reflect the step off the hit face.
                points.add(limit);
                Vec3 normal = Vec3.m_82528_(block.m_82434_().m_122436_());
                // Uses the mirror rule r = d − 2(d·n)n. A step (0.15, 0, 0) against normal (−1, 0,
                // 0) has d·n = −0.15 and becomes (−0.15, 0, 0).
                step = step.m_82546_(normal.m_82490_(2 * step.m_82526_(normal)));
                // Moving 0.001 off the face keeps the next clip from starting inside the block and
                // hitting it at once.
                position = limit.m_82549_(normal.m_82490_(.001));
            } else position = end;
            // Adds a point on every other step, besides each bounce point, which keeps the path
            // list short.
            if (i % 2 == 0) points.add(position);
        }
        RuneFlow.shadow(actor, points);
    }

    private ConciliumShadowbeam() {
    }
}

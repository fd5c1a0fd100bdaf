// Stand-in for Minecraft 1.20.1's Explosion: only the members Thaumic Concilium calls.
package net.minecraft.world.level;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    private final Level level;
    private final Entity source;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;
    private final boolean destroyBlocks;

    public Explosion(Level level, Entity source, double x, double y, double z, float radius, boolean destroyBlocks) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.destroyBlocks = destroyBlocks;
    }

    /** Forge's getExploder: the entity that exploded. */
    public Entity getExploder() {
        return source;
    }

    public LivingEntity m_252906_() { // getIndirectSourceEntity
        if (source instanceof LivingEntity living) return living;
        if (source instanceof Projectile projectile && projectile.m_19749_() instanceof LivingEntity owner) return owner;
        return null;
    }

    /** explode + finalizeExplosion: rays break blocks as the game's do, and near entities take blast damage and knockback. */
    public void m_46061_() {
        Set<BlockPos> blown = new HashSet<>();
        for (int i = 0; i < 16; i++) for (int j = 0; j < 16; j++) for (int k = 0; k < 16; k++) {
            if (i != 0 && i != 15 && j != 0 && j != 15 && k != 0 && k != 15) continue;
            double dx = i / 15.0 * 2 - 1, dy = j / 15.0 * 2 - 1, dz = k / 15.0 * 2 - 1;
            double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
            dx /= length;
            dy /= length;
            dz /= length;
            float power = radius * (0.7F + level.f_46441_.m_188501_() * 0.6F);
            double px = x, py = y, pz = z;
            for (; power > 0.0F; power -= 0.22500001F) {
                BlockPos pos = BlockPos.m_274561_(px, py, pz);
                if (!level.m_46805_(pos)) break;
                BlockState state = level.m_8055_(pos);
                // Resistance here comes from the block alone. Minecraft takes the higher of the
                // block's and the fluid's, so waterlogged stairs resist like water there.
                if (!state.m_60795_()) power -= (state.m_60734_().m_7325_() + 0.3F) * 0.3F;
                if (power > 0.0F && !state.m_60795_()) blown.add(pos);
                px += dx * 0.3;
                py += dy * 0.3;
                pz += dz * 0.3;
            }
        }
        double reach = radius * 2.0F;
        Vec3 center = new Vec3(x, y, z);
        AABB area = new AABB(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
        for (Entity entity : level.m_45933_(source, area)) {
            double distance = Math.sqrt(entity.m_20238_(center)) / reach;
            if (distance > 1.0) continue;
            // Knockback here is measured from the entity's feet and is not reduced by Blast
            // Protection. Minecraft uses eye height for entities other than primed TNT and dampens
            // living entities' knockback by that enchantment.
            Vec3 push = entity.m_20182_().m_82546_(center);
            if (push.m_82553_() == 0.0) continue;
            double exposure = m_46064_(center, entity);
            double impact = (1.0 - distance) * exposure;
            entity.m_6469_(level.m_269111_().m_269093_(this), (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
            entity.m_20256_(entity.m_20184_().m_82549_(push.m_82541_().m_82490_(impact)));
        }
        if (destroyBlocks) {
            for (BlockPos pos : blown) {
                BlockState state = level.m_8055_(pos);
                if (level instanceof ServerLevel server) {
                    for (ItemStack drop : Block.m_49874_(state, server, pos, level.m_7702_(pos), source, ItemStack.f_41583_)) {
                        if (level.f_46441_.m_188501_() * radius <= 1.0F) Block.m_49840_(level, pos, drop);
                    }
                }
                level.m_7731_(pos, level.m_6425_(pos).m_76188_(), 3);
            }
        }
    }

    /** getSeenPercent: the share of points on the entity's box with no block between them and the blast. */
    public static float m_46064_(Vec3 center, Entity entity) {
        AABB box = entity.m_20191_();
        int seen = 0, total = 0;
        // This always samples 27 points, a 3×3×3 grid at the box's corners, edges and centre.
        // Minecraft spaces its samples by the box's size, so larger boxes get more points.
        for (double fx = 0; fx <= 1; fx += 0.5) for (double fy = 0; fy <= 1; fy += 0.5) for (double fz = 0; fz <= 1; fz += 0.5) {
            Vec3 point = new Vec3(box.f_82288_ + (box.f_82291_ - box.f_82288_) * fx, box.f_82289_ + (box.f_82292_ - box.f_82289_) * fy,
                    box.f_82290_ + (box.f_82293_ - box.f_82290_) * fz);
            ClipContext clip = new ClipContext(point, center, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity);
            if (entity.m_9236_().m_45547_(clip).m_6662_() == HitResult.Type.MISS) seen++;
            total++;
        }
        return (float) seen / total;
    }
}

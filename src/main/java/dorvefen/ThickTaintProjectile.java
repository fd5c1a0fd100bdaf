/*
 * On its first impact on the server the bottle gives a flux-taint effect for 100 ticks to each
 * living entity within 5 blocks of the hit point, skipping TaintedMob instances and entities that
 * pass the m_21222_ test. It then makes ten random attempts to turn columns near the impact into
 * tainted land. A converted column may also get taint fibres at its position and flux gas one
 * block above, each gated by mayChange. It finishes by broadcasting entity event 3 and removing
 * itself.
 */
package dorvefen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.ForgeEventFactory;

import tc4revival.content.TCArcane;
import tc4revival.content.TCBiomes;
import tc4revival.content.TCEffects;
import tc4revival.content.TaintBottleEntity;
import tc4revival.content.TaintFibreBlock;
import tc4revival.content.TaintedMob;
import tc4revival.content.WorldBiomeChanges;

/**
 * Thick taint bottle: applies flux taint to nearby entities and spreads tainted land,
 * taint fibres and flux gas around the impact point.
 */
public final class ThickTaintProjectile extends TaintBottleEntity {
    /**
     * Set on the first impact, so a second hit result in the same life does nothing.
     */
    private boolean impacted;

    public ThickTaintProjectile(EntityType<? extends ThickTaintProjectile> type, Level level) {
        super(type, level);
    }

    @Override
    protected Item m_7881_() { return ConciliumItems.THICK_TAINT.get(); }

    /**
     * True only when the position passes the three level checks and the owner-dependent
     * permission: a ServerPlayer owner must pass both player checks, while any other owner, or the
     * projectile itself when there is no owner, must pass the mob-griefing event.
     */
    private boolean mayChange(ServerLevel level, BlockPos pos) {
        if (level.m_151570_(pos) || !level.m_46805_(pos)
                || !level.m_6857_().m_61937_(pos)) return false;
        if (m_19749_() instanceof ServerPlayer player) {
            if (!level.m_7966_(player, pos) || !player.m_36204_(pos, Direction.UP, m_7846_()))
                return false;
        } else if (!ForgeEventFactory.getMobGriefingEvent(level, m_19749_() == null ? this : m_19749_()))
            return false;
        // onBlockPlace returns true when the place event is cancelled, hence the negation; a
        // cancelled event denies the change.
        return !ForgeEventFactory.onBlockPlace(m_19749_() == null ? this : m_19749_(),
                BlockSnapshot.create(level.m_46472_(), level, pos), Direction.UP);
    }

    @Override
    protected void m_6532_(HitResult hit) {
        if (impacted || m_213877_() || !(m_9236_() instanceof ServerLevel level)) return;
        impacted = true;
        Vec3 point = hit.m_82450_();
        for (LivingEntity entity : level.m_45976_(LivingEntity.class, new AABB(point, point).m_82400_(5.0)))
            if (!(entity instanceof TaintedMob) && !entity.m_21222_())
                entity.m_7292_(new MobEffectInstance(TCEffects.FLUX_TAINT.get(),
                        100, 0, false, true));
        BlockPos impactPos = BlockPos.m_274446_(point);
        for (int i = 0; i < 10; i++) {
            // Each horizontal offset is the difference of two floats in [0,1) times 5, truncated
            // toward zero, so it lies in -4..4: (0.9 - 0.1) * 5 = 4.0 gives 4, and (0.1 - 0.9) * 5
            // gives -4.
            BlockPos changedPos = impactPos.m_7918_(
                    (int)((f_19796_.m_188501_() - f_19796_.m_188501_()) * 5.0f), 0,
                    (int)((f_19796_.m_188501_() - f_19796_.m_188501_()) * 5.0f));
            // A coin flip decides whether the attempt runs at all, so about five of the ten are
            // tried. Columns already in tainted land are skipped, and fibres and gas follow only
            // when changeColumn reports success.
            if (f_19796_.m_188499_() && mayChange(level, changedPos)
                    && !level.m_7062_().m_204216_(changedPos).m_203565_(TCBiomes.TAINTED_LAND)
                    && WorldBiomeChanges.changeColumn(level, changedPos, TCBiomes.TAINTED_LAND)) {
                // Fibres need both state tests to pass, one on the block below and one on the
                // column block. The default state goes through TaintFibreBlock.faces before it is
                // placed with flag 3.
                if (level.m_8055_(changedPos.m_7495_()).m_60796_(level, changedPos.m_7495_())
                        && level.m_8055_(changedPos).m_247087_())
                    level.m_7731_(changedPos, TaintFibreBlock.faces(
                            TCArcane.TAINT_FIBRES.get().m_49966_(), level, changedPos), 3);
                BlockPos gasPos = changedPos.m_7494_();
                // The gas block is a different position, so it gets its own permission check.
                if (level.m_46859_(gasPos) && mayChange(level, gasPos))
                    level.m_7731_(gasPos, TCArcane.FLUX_GAS.get().m_49966_(), 3);
            }
        }
        level.m_7605_(this, (byte) 3);
        m_146870_();
    }
}

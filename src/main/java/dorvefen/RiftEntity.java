/*
 * Runs a jagged rift whose size, seed and phase are synced to clients, and whose collision box
 * comes from a shape built from size and seed. On each server tick it advances its transit state
 * and picks one random segment of that shape. It may break a block along the segment, hurt or
 * remove entities touching it, and move its size one step toward a target. An unbound rift fires a
 * random event every 300 ticks. A rift bound to a block position collapses once the master block
 * entity there is gone, and certain thrown items or a wisp can make it queue a spawn that appears
 * when its size reaches zero, just before it removes itself.
 */
package dorvefen;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.network.NetworkHooks;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.MaterialType;
import tc4revival.content.MindSpiderEntity;
import tc4revival.content.PrimalOrbEntity;
import tc4revival.content.TCArcane;
import tc4revival.content.TCBiomes;
import tc4revival.content.TCEntities;
import tc4revival.content.TCItems;
import tc4revival.content.TCSounds;
import tc4revival.content.TaintFibreBlock;
import tc4revival.content.WorldBiomeChanges;
import tc4revival.network.FocusEffectPacket;
import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.ResearchCatalogs;

import thaumcraft.api.ThaumcraftApiHelper;

/**
 * Entity that has no physics and ignores movement, so its position changes only through explicit
 * placement.
 */
public class RiftEntity extends Entity {
    /**
     * Current rift size, kept between 0 and 4096 by size(). It drives the shape, the box and
     * several event strengths.
     */
    private static final EntityDataAccessor<Integer> SIZE = SynchedEntityData.m_135353_(RiftEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Seed for the shape. A given size and seed always give the same geometry here, because
     * updateGeometry caches on that pair.
     */
    private static final EntityDataAccessor<Integer> SEED = SynchedEntityData.m_135353_(RiftEntity.class, EntityDataSerializers.f_135028_);
    // -1 while growing, 0 while idle, 1 while shrinking
    private static final EntityDataAccessor<Integer> PHASE = SynchedEntityData.m_135353_(RiftEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Size the rift grows or shrinks toward while PHASE is not 0. It is saved under the key
     * MaxSize.
     */
    private int targetSize = 5;
    /**
     * Server tick counter. It starts the 300-tick sound and event cycle and delays the removal of
     * items until 100 ticks have passed.
     */
    private int age;
    /**
     * Size and seed last used to build the geometry. A value of -1 forces a rebuild on the next
     * updateGeometry call.
     */
    private int lastSize = -1;
    private int lastSeed;
    /**
     * Half the vertical span of the shape. Points and the box are lifted by this much so the shape
     * sits above the entity's feet.
     */
    private double centerOffset;
    /**
     * Block position this rift is tied to. Null means unbound. A bound rift does not hurt entities
     * and does not fire random events.
     */
    private BlockPos boundCenter;
    /**
     * The three pending flags each mark a spawn queued for when the size reaches zero. Loading
     * keeps at most one of them set.
     */
    private boolean brightestPending;
    private boolean peelerPending;
    private boolean pontifexPending;

    public BlockPos boundCenter() {
        return boundCenter;
    }

    public void bind(BlockPos center) {
        // Stores an immutable copy of the position so a mutable position passed in cannot shift
        // the binding later.
        boundCenter = center.m_7949_();
    }

    public boolean isClosing() {
        // True only during a shrink toward zero. A collapseTo with a nonzero size does not count
        // as closing.
        return f_19804_.m_135370_(PHASE) == 1 && targetSize == 0;
    }

    /**
     * Starts from size 5 and seed 0 to match the synced defaults defined below.
     */
    private RiftGeometry geometry = RiftGeometry.create(5, 0);

    public RiftEntity(EntityType<? extends RiftEntity> type, Level level) {
        super(type, level);
        // Turns off block collision for this entity.
        f_19794_ = true;
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(SIZE, 5);
        f_19804_.m_135372_(SEED, 0);
        f_19804_.m_135372_(PHASE, 0);
    }

    public int riftSize() {
        // Reads the synced value, so it works on both client and server.
        return f_19804_.m_135370_(SIZE);
    }

    /**
     * Rebuilds lazily, so the client gets a shape matching the latest synced size and seed.
     */
    public RiftGeometry geometry() {
        updateGeometry();
        return geometry;
    }

    public double centerOffset() {
        return centerOffset;
    }

    public void initialize(int seed, int target) {
        f_19804_.m_135381_(SEED, seed);
        // Clamps the target to 5..300, so initialize(7, 1000) grows toward 300. PHASE -1 then
        // starts growth from the current size.
        targetSize = Mth.m_14045_(target, 5, 300);
        f_19804_.m_135381_(PHASE, -1);
        updateGeometry();
    }

    public void collapseTo(int size) {
        // Clamps to 0..current size, so this call can only shrink the rift. For example,
        // collapseTo(50) on a size-20 rift targets 20 and goes idle on the next tick.
        targetSize = Mth.m_14045_(size, 0, riftSize());
        f_19804_.m_135381_(PHASE, 1);
    }

    @Override
    public boolean m_6087_() {
        // The rift can be targeted by the crosshair until it is removed.
        return !m_213877_();
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        // Holding that device removes the rift, on the server only. The client still reports
        // success so the hand swings.
        if (player.m_21120_(hand).m_150930_(ConciliumItems.POLISHMENT_DEVICE.get())) {
            if (!m_9236_().f_46443_) {
                m_146870_();
            }
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }
        return super.m_6096_(player, hand);
    }

    @Override
    public boolean m_6094_() {
        // The rift cannot be pushed by other entities.
        return false;
    }

    @Override
    public boolean m_5825_() {
        // Fire does not harm the rift.
        return true;
    }

    /**
     * Left empty, so velocity and pushes never move the rift.
     */
    @Override
    public void m_6478_(MoverType type, Vec3 delta) {
    }

    private void size(int value) {
        // Clamps to 0..4096 and rebuilds the geometry, so the box follows each size step.
        f_19804_.m_135381_(SIZE, Mth.m_14045_(value, 0, 4096));
        updateGeometry();
    }

    private void updateGeometry() {
        // Skips the rebuild when neither size nor seed has changed since the last build.
        if (lastSize == riftSize() && lastSeed == f_19804_.m_135370_(SEED)) {
            return;
        }
        lastSize = riftSize();
        lastSeed = f_19804_.m_135370_(SEED);
        geometry = RiftGeometry.create(lastSize, lastSeed);
        // The bounds start at 0, so the box always contains the entity origin even if every point
        // lies on one side of it.
        double minX = 0;
        double minY = 0;
        double minZ = 0;
        double maxX = 0;
        double maxY = 0;
        double maxZ = 0;
        for (Vec3 point : geometry.points()) {
            minX = Math.min(minX, point.f_82479_);
            minY = Math.min(minY, point.f_82480_);
            minZ = Math.min(minZ, point.f_82481_);
            maxX = Math.max(maxX, point.f_82479_);
            maxY = Math.max(maxY, point.f_82480_);
            maxZ = Math.max(maxZ, point.f_82481_);
        }
        // For example, points with y from -2 to 4 give an offset of 3, so the box spans from y+1
        // to y+7 before the 0.1 padding.
        double offset = (maxY - minY) / 2.0;
        centerOffset = offset;
        m_20011_(new AABB(m_20185_() + minX, m_20186_() + minY + offset, m_20189_() + minZ,
                m_20185_() + maxX, m_20186_() + maxY + offset, m_20189_() + maxZ).m_82400_(0.1));
    }

    @Override
    public void m_6034_(double x, double y, double z) {
        super.m_6034_(x, y, z);
        // Moving the rift makes the cached box stale, so the cache is invalidated here. The null
        // check covers calls made during superclass construction, before the geometry field
        // initializer has run.
        lastSize = -1;
        if (geometry != null) {
            updateGeometry();
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Runs on both sides so the client shape tracks synced size changes.
        updateGeometry();
        if (!(m_9236_() instanceof ServerLevel level)) {
            return;
        }
        age++;
        RiftTransit.tick(this, age);
        // Everything below needs the rift's own chunk to be loaded. While it is not loaded, the
        // rift neither grows nor shrinks.
        if (!level.m_46805_(m_20183_())) {
            return;
        }
        // A bound rift shrinks to zero once its bound block, while loaded, no longer holds a
        // master PredictabilityBlockEntity.
        if (boundCenter != null && level.m_46805_(boundCenter)
                && (!(level.m_7702_(boundCenter) instanceof PredictabilityBlockEntity hex) || !hex.isMaster())) {
            collapseTo(0);
        }
        if (age % 300 == 0) {
            // The volume is 0.15 plus Gaussian noise, floored at 0.01 so a large negative sample
            // never gives a silent or negative volume.
            m_5496_(TCSounds.EVIL_PORTAL.get(), Math.max(0.01F, (float) (0.15 + f_19796_.m_188583_() * 0.066)),
                    (float) (0.75 + f_19796_.m_188583_() * 0.1));
        }
        List<Vec3> points = geometry.points();
        // The index is drawn from 0 to size-2, so index + 1 is still a valid point and the pair
        // forms one segment.
        int index = f_19796_.m_188503_(points.size() - 1);
        Vec3 start = points.get(index).m_82549_(m_20182_()).m_82520_(0.0, centerOffset(), 0.0);
        Vec3 end = points.get(index + 1).m_82549_(m_20182_()).m_82520_(0.0, centerOffset(), 0.0);
        if (level.m_46805_(BlockPos.m_274446_(start)) && level.m_46805_(BlockPos.m_274446_(end))) {
            // Blocks are broken only outside transit and only when mob griefing is allowed for
            // this entity.
            if (!RiftTransit.active(this) && ForgeEventFactory.getMobGriefingEvent(level, this)) {
                BlockHitResult hit = level.m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
                if (hit.m_6662_() != HitResult.Type.MISS) {
                    BlockPos pos = hit.m_82425_();
                    BlockState state = level.m_8055_(pos);
                    // A block breaks only if it carries the tag, has a non-negative destroy speed
                    // (unbreakable blocks report a negative value), lies inside the world border,
                    // and its break event, posted with a fake player, is not cancelled.
                    if (state.m_204336_(BlockTags.f_13046_) && state.m_60800_(level, pos) >= 0.0F && level.m_6857_().m_61937_(pos)
                            && !MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, FakePlayerFactory.getMinecraft(level)))) {
                        level.m_7471_(pos, false);
                    }
                }
            }
            // Entities within 0.5 of the segment's start point are checked, not the whole segment.
            for (Entity target : level.m_45933_(this, new AABB(start, start).m_82400_(0.5))) {
                // The three trigger checks share one guard: the rift is bound, nothing is pending
                // and it is not closing. So only the first match queues a spawn, and the
                // collapseTo call that follows stops any further triggers. A charged wisp owned by
                // a player with the research consumes itself here.
                if (boundCenter != null && !brightestPending && !peelerPending && !pontifexPending && !isClosing() && target instanceof ChargedWisp wisp && wisp.m_19749_() instanceof ServerPlayer player && ThaumcraftApiHelper.isResearchComplete(player, "thaumicconcilium:BRIGHTESTONE")) {
                    brightestPending = true;
                    collapseTo(0);
                    wisp.m_146870_();
                    continue;
                }
                if (boundCenter != null && !brightestPending && !peelerPending && !pontifexPending && !isClosing() && target instanceof ItemEntity item && (CrimsonContent.available() && item.m_32055_().m_150930_(TCItems.PRIMORDIAL_PEARL.get()))) {
                    CompoundTag saved = new CompoundTag();
                    item.m_20240_(saved);
                    // The thrower is read from the item's saved data, so the pearl counts only
                    // when the player who threw it has the research. An item with no recorded
                    // thrower is left alone.
                    if (saved.m_128403_("Thrower") && KnowledgeSavedData.get(level.m_7654_()).snapshot(saved.m_128342_("Thrower")).map(knowledge -> ResearchCatalogs.rules().completed(knowledge, "thaumicconcilium:CRIMSONPONTIFEX")).orElse(false)) {
                        pontifexPending = true;
                        collapseTo(0);
                        // Takes one item off a copy of the stack. A stack of one is removed, and a
                        // larger stack is put back one smaller.
                        ItemStack remainder = item.m_32055_().m_41777_();
                        remainder.m_41774_(1);
                        if (remainder.m_41619_()) item.m_146870_();
                        else item.m_32045_(remainder);
                        continue;
                    }
                }
                if (boundCenter != null && !brightestPending && !peelerPending && !pontifexPending && !isClosing() && target instanceof ItemEntity item && item.m_32055_().m_150930_(ConciliumItems.PRIMORDIAL_LIFE.get())) {
                    CompoundTag saved = new CompoundTag();
                    item.m_20240_(saved);
                    if (saved.m_128403_("Thrower") && KnowledgeSavedData.get(level.m_7654_()).snapshot(saved.m_128342_("Thrower")).map(knowledge -> ResearchCatalogs.rules().completed(knowledge, "thaumicconcilium:MATERIALPEELER")).orElse(false)) {
                        peelerPending = true;
                        collapseTo(0);
                        ItemStack remainder = item.m_32055_().m_41777_();
                        remainder.m_41774_(1);
                        if (remainder.m_41619_()) item.m_146870_();
                        else item.m_32045_(remainder);
                        continue;
                    }
                }
                // Skips entities already handled by transit, dead entities, spectators and players
                // with instant build. It also skips every entity near a bound rift, so bound rifts
                // never hurt anything.
                if (RiftTransit.contact(this, target) || !target.m_6084_() || target.m_5833_() || target instanceof Player player && player.m_150110_().f_35937_ || boundCenter != null) {
                    continue;
                }
                if (target instanceof ItemEntity) {
                    // Items get a 100-tick grace period after the rift appears before they are
                    // deleted. Other entities take 2 damage per tick while touching the segment.
                    if (age > 100) {
                        target.m_146870_();
                    }
                } else {
                    target.m_6469_(level.m_269111_().m_269341_(), 2.0F);
                }
            }
            // While the bound block is hot and has revealed aspects, arcs are drawn from the
            // segment start to nearby items.
            if (boundCenter != null && level.m_46805_(boundCenter) && level.m_7702_(boundCenter) instanceof PredictabilityBlockEntity hex && hex.heat() > 0 && !hex.revealedAspects().isEmpty()) {
                List<Aspect> aspects = hex.revealedAspects().aspects();
                int shown = 0;
                for (ItemEntity item : level.m_45976_(ItemEntity.class, new AABB(start, start).m_82400_(1.4))) {
                    // The counter is increased before the test, so at most six arcs are emitted.
                    // Each arc gets a random revealed aspect's color and a strength of heat/1200.
                    if (shown++ >= 6) break;
                    ConciliumArcNetwork.emit(level, start, item.m_20182_(), aspects.get(f_19796_.m_188503_(aspects.size())).color(), hex.heat() / 1200.0F);
                }
                // The sound plays only if at least one nearby item was found.
                if (shown > 0) m_5496_(TCSounds.JACOBS.get(), 0.5F, 1.0F + (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.2F);
            }
        }
        // This shares the 300-tick cycle with the ambient sound but runs only for unbound rifts
        // that are not in transit.
        if (boundCenter == null && !RiftTransit.active(this) && age % 300 == 0) {
            fireEvent(level);
        }
        if (f_19804_.m_135370_(PHASE) == 1) {
            // Shrinking takes one size step per tick. On the way to zero, each step has a 1-in-3
            // chance of a taint burst.
            if (riftSize() > targetSize) {
                size(riftSize() - 1);
                if (targetSize == 0 && f_19796_.m_188503_(3) == 0) {
                    taintBurst(level);
                }
            } else {
                f_19804_.m_135381_(PHASE, 0);
            }
        } else if (f_19804_.m_135370_(PHASE) == -1) {
            if (riftSize() < targetSize) {
                // Growth takes one step with a 1-in-3 chance per tick. Going from 5 to 50 takes
                // about 135 ticks on average.
                if (f_19796_.m_188503_(3) == 0) {
                    size(riftSize() + 1);
                }
            } else {
                f_19804_.m_135381_(PHASE, 0);
            }
        }
        // A size above 300 starts a shrink to half. A rift pushed to 400 by events shrinks toward
        // 200.
        if (riftSize() > 300) {
            collapseTo(riftSize() / 2);
        }
        // Each pending spawn returns early if creation or placement fails. The rift then stays at
        // size zero and tries again next tick, and its flag is cleared only after the spawn
        // succeeds.
        if (riftSize() == 0) {
            if (pontifexPending) {
                LesserPortal portal = CrimsonContent.PORTAL.get().m_20615_(level);
                if (portal == null) {
                    return;
                }
                portal.m_146884_(m_20182_());
                portal.summonsBoss(true);
                if (!level.m_7967_(portal)) {
                    return;
                }
                pontifexPending = false;
                m_5496_(TCSounds.CRAFT_FAIL.get(), 1.0F, 1.0F);
            }
            if (peelerPending) {
                MaterialPeeler peeler = ConciliumEntities.PEELER.get().m_20615_(level);
                // The peeler is bound to the same center, so this spawn needs a bound rift.
                if (peeler == null || boundCenter == null) {
                    return;
                }
                peeler.m_146884_(m_20182_());
                peeler.bind(boundCenter);
                if (!level.m_7967_(peeler)) {
                    return;
                }
                peelerPending = false;
                FocusEffectPacket.burst(level, m_20182_(), 2.0F);
                m_5496_(TCSounds.CRAFT_FAIL.get(), 1.0F, 1.0F);
            }
            if (brightestPending) {
                BrightestOne boss = ConciliumEntities.BRIGHTEST.get().m_20615_(level);
                if (boss == null) return;
                boss.m_146884_(m_20182_());
                if (!level.m_7967_(boss)) return;
                brightestPending = false;
            }
            // An unbound rift that is not in transit drops 1 to 11 void seeds on close. A draw of
            // 0 drops nothing.
            if (boundCenter == null && !RiftTransit.active(this)) {
                int count = f_19796_.m_188503_(12);
                if (count > 0) {
                    m_5552_(new ItemStack(TCItems.material(MaterialType.VOID_SEED), count), 1.5F);
                }
            }
            // Reached only after every pending spawn has succeeded or was never set.
            m_146870_();
        }
    }

    private int warpGrowth(ServerLevel level, Player player) {
        // Clamps the player's total warp to 2..10. A player with no stored knowledge counts as 2.
        return KnowledgeSavedData.get(level.m_7654_()).snapshot(player.m_20148_())
                .map(k -> Mth.m_14045_(k.totalWarp(), 2, 10))
                .orElse(2);
    }

    private void fireEvent(ServerLevel level) {
        // Reaches 7 blocks past the rift's box. The players found here are also found among the
        // living entities.
        AABB area = m_20191_().m_82400_(7.0);
        List<Player> players = level.m_45976_(Player.class, area);
        List<LivingEntity> living = level.m_45976_(LivingEntity.class, area);
        // Ten equally likely outcomes. Cases 0 to 6 act, and the remaining three do nothing.
        switch (f_19796_.m_188503_(10)) {
            case 0 -> {
                for (Player player : players) {
                    // Each nearby player raises the target by their warp growth, capped at 4096.
                    // The size check in tick later halves any size above 300.
                    targetSize = Math.min(4096, targetSize + warpGrowth(level, player));
                }
                f_19804_.m_135381_(PHASE, -1);
            }
            case 1 -> {
                if (!living.isEmpty()) {
                    // The count is size mod 11, clamped to 3..10. Size 21 gives 10 orbs, while
                    // sizes 22 and 25 give 3.
                    for (int i = 0; i < Mth.m_14045_(riftSize() % 11, 3, 10); i++) {
                        LivingEntity target = living.get(f_19796_.m_188503_(living.size()));
                        PrimalOrbEntity orb = new PrimalOrbEntity(TCEntities.PRIMAL_ORB.get(), level);
                        // Each axis is offset by a whole number from -3 to 2 around the rift.
                        orb.m_146884_(m_20182_().m_82520_(f_19796_.m_188503_(6) - 3, f_19796_.m_188503_(6) - 3, f_19796_.m_188503_(6) - 3));
                        Vec3 direction = target.m_20182_().m_82546_(m_20182_());
                        orb.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, 0.66F, 0.1F);
                        level.m_7967_(orb);
                    }
                }
            }
            case 2 -> {
                for (LivingEntity target : living) {
                    zap(target, level);
                }
            }
            // Each player grows the rift at once, with no growth phase, and is then zapped.
            case 3 -> {
                for (Player player : players) {
                    size(riftSize() + warpGrowth(level, player));
                    zap(player, level);
                }
            }
            case 4 -> spawnSpiders(level, players);
            case 5 -> {
                if (!living.isEmpty()) {
                    for (int i = 0; i < Mth.m_14045_(riftSize() % 11, 3, 10); i++) {
                        LivingEntity target = living.get(f_19796_.m_188503_(living.size()));
                        ChargedWisp wisp = new ChargedWisp(ConciliumEntities.CHARGED_WISP.get(), level);
                        List<Aspect> aspects = TCAspects.catalog().all();
                        wisp.m_146884_(m_20182_());
                        wisp.initialize(this, aspects.get(f_19796_.m_188503_(aspects.size())).tag(), 0, 0);
                        // The wisp aims at the target's position one tick ahead and moves one
                        // block per tick toward it.
                        wisp.m_20256_(target.m_20182_().m_82549_(target.m_20184_()).m_82546_(m_20182_()).m_82541_());
                        level.m_7967_(wisp);
                    }
                }
            }
            case 6 -> {
                // Draws above 60 out of 0..99, which is a 39% chance, start a full collapse.
                if (f_19796_.m_188503_(100) > 60) {
                    collapseTo(0);
                }
            }
            default -> {
            }
        }
    }

    private void zap(LivingEntity target, ServerLevel level) {
        FocusEffectPacket.nodeZap(level, m_20182_().m_82520_(0.5, 0.5, 0.5), target.m_20182_().m_82520_(0.0, target.m_20206_() / 2.0F, 0.0));
        // Damage is 4 plus a draw below the size clamped to 5..30. A size-12 rift deals 4 to 15.
        target.m_6469_(level.m_269111_().m_269425_(), 4 + f_19796_.m_188503_(Mth.m_14045_(riftSize(), 5, 30)));
    }

    private void spawnSpiders(ServerLevel level, List<Player> players) {
        // Tries to spawn up to min(50, size) spiders, with 50 placement attempts each. One failed
        // creation stops the whole loop.
        for (int i = 0; i < Math.min(50, riftSize()); i++) {
            MindSpiderEntity spider = TCEntities.MIND_SPIDER.get().m_20615_(level);
            if (spider == null) {
                return;
            }
            for (int attempt = 0; attempt < 50; attempt++) {
                // Each axis is either 0 or a signed distance of 7 to 24 blocks, so spiders appear
                // away from the rift rather than at it.
                BlockPos pos = m_20183_().m_7918_((7 + f_19796_.m_188503_(18)) * (f_19796_.m_188503_(3) - 1),
                        (7 + f_19796_.m_188503_(18)) * (f_19796_.m_188503_(3) - 1),
                        (7 + f_19796_.m_188503_(18)) * (f_19796_.m_188503_(3) - 1));
                if (level.m_46805_(pos) && !level.m_151570_(pos)
                        && level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP)) {
                    spider.m_146884_(Vec3.m_82539_(pos));
                    if (level.m_45786_(spider) && !level.m_46855_(spider.m_20191_())) {
                        if (!players.isEmpty()) {
                            spider.m_6710_(players.get(f_19796_.m_188503_(players.size())));
                        }
                        level.m_7967_(spider);
                        break;
                    }
                }
            }
        }
    }

    private void taintBurst(ServerLevel level) {
        if (!ForgeEventFactory.getMobGriefingEvent(level, this)) {
            return;
        }
        // The origin is jittered by Gaussian noise scaled by 1.5 on X and Z, at the rift's Y
        // level.
        BlockPos origin = BlockPos.m_274561_(m_20185_() + f_19796_.m_188583_() * 1.5, m_20186_(), m_20189_() + f_19796_.m_188583_() * 1.5);
        for (int i = 0; i < 10; i++) {
            // Each offset is the difference of two floats times 5, truncated, which gives -4..4 on
            // X and Z.
            BlockPos pos = origin.m_7918_((int) ((f_19796_.m_188501_() - f_19796_.m_188501_()) * 5.0F), 0, (int) ((f_19796_.m_188501_() - f_19796_.m_188501_()) * 5.0F));
            // Half the candidates are dropped at random. Columns that are already tainted or that
            // fail canChange are skipped.
            if (!f_19796_.m_188499_() || !canChange(level, pos) || level.m_204166_(pos).m_203565_(TCBiomes.TAINTED_LAND)) {
                continue;
            }
            if (WorldBiomeChanges.changeColumn(level, pos, TCBiomes.TAINTED_LAND)) {
                // Fibres go only on a spot the checked state accepts, above a block that passes
                // the second check. Flux gas or goo is placed in the air above, split evenly at
                // random.
                if (level.m_8055_(pos.m_7495_()).m_60796_(level, pos.m_7495_()) && level.m_8055_(pos).m_247087_()) {
                    level.m_7731_(pos, TaintFibreBlock.faces(TCArcane.TAINT_FIBRES.get().m_49966_(), level, pos), 3);
                }
                if (canChange(level, pos.m_7494_()) && level.m_46859_(pos.m_7494_())) {
                    level.m_7731_(pos.m_7494_(), f_19796_.m_188499_()
                            ? TCArcane.FLUX_GAS.get().m_49966_()
                            : TCArcane.FLUX_GOO.get().m_49966_(), 3);
                }
            }
        }
    }

    private boolean canChange(ServerLevel level, BlockPos pos) {
        // A position counts only if it is within build height, loaded and inside the border, and a
        // block place event at it is not cancelled.
        return !level.m_151570_(pos) && level.m_46805_(pos) && level.m_6857_().m_61937_(pos)
                && !ForgeEventFactory.onBlockPlace(this, BlockSnapshot.create(level.m_46472_(), level, pos), Direction.UP);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Transit state is saved as a flag. Loading restarts transit when the flag is set.
        tag.m_128379_("Interdimensional", RiftTransit.active(this));
        tag.m_128379_("PontifexPending", pontifexPending);
        tag.m_128379_("PeelerPending", peelerPending);
        tag.m_128379_("BrightestPending", brightestPending);
        tag.m_128405_("RiftSize", riftSize());
        tag.m_128405_("RiftSeed", f_19804_.m_135370_(SEED));
        tag.m_128405_("Phase", f_19804_.m_135370_(PHASE));
        tag.m_128405_("MaxSize", targetSize);
        tag.m_128405_("Age", age);
        if (boundCenter != null) {
            tag.m_128356_("BoundCenter", boundCenter.m_121878_());
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128471_("Interdimensional")) RiftTransit.initialize(this);
        peelerPending = tag.m_128471_("PeelerPending");
        // Loading keeps at most one pending flag, in the priority peeler, then brightest, then
        // pontifex.
        brightestPending = !peelerPending && tag.m_128471_("BrightestPending");
        pontifexPending = !peelerPending && !brightestPending && tag.m_128471_("PontifexPending");
        f_19804_.m_135381_(SEED, tag.m_128451_("RiftSeed"));
        // Phase is clamped to -1..1, and the target to 0..4096, so a corrupt tag cannot give an
        // unknown phase.
        f_19804_.m_135381_(PHASE, Mth.m_14045_(tag.m_128451_("Phase"), -1, 1));
        targetSize = Mth.m_14045_(tag.m_128451_("MaxSize"), 0, 4096);
        age = Math.max(0, tag.m_128451_("Age"));
        boundCenter = tag.m_128441_("BoundCenter") ? BlockPos.m_122022_(tag.m_128454_("BoundCenter")) : null;
        // Size is applied last so the rebuilt geometry uses the seed loaded above.
        size(tag.m_128451_("RiftSize"));
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // A custom spawn packet is used so the client builds this entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}

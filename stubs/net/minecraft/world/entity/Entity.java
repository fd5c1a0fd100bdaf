// Stand-in for Minecraft 1.20.1's Entity: only the members Thaumic Concilium calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private EntityDimensions dimensions;
    private float eyeHeight;
    private float maxUpStep = 0.6F;
    public double f_19854_; // xo
    public double f_19855_; // yo
    public double f_19856_; // zo
    public float f_19859_; // yRotO
    public float f_19860_; // xRotO
    public boolean f_19862_; // horizontalCollision
    public boolean f_19863_; // verticalCollision
    public boolean f_19864_; // hurtMarked
    public boolean f_19812_; // hasImpulse
    public float f_19789_; // fallDistance
    public boolean f_19794_; // noPhysics
    protected final RandomSource f_19796_ = RandomSource.m_216327_(); // random
    public int f_19797_; // tickCount
    public int f_19802_; // invulnerableTime
    protected final SynchedEntityData f_19804_; // entityData
    private boolean onGround;
    private float walkDist;
    private float nextStep = 1.0F;
    /**
     * Minecraft keeps no-gravity, invisibility, the shift flag, the custom name and its visibility
     * in synched entity data so clients receive changes; this stub holds them in plain fields.
     */
    private boolean noGravity;
    private boolean invisible;
    private boolean shiftKeyDown;
    private boolean invulnerable;
    private int remainingFireTicks;
    private int portalCooldown;
    private Component customName;
    private boolean customNameVisible;
    private RemovalReason removalReason;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.m_20680_();
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
        m_6034_(0.0, 0.0, 0.0);
        // Minecraft gets this from an overridable standing eye-height method whose default is 0.85
        // of the height; here the factor is fixed, also in refreshDimensions.
        this.eyeHeight = dimensions.f_20378_ * 0.85F;
    }

    /**
     * Minecraft's enum has a fifth reason for unloading into a chunk and a second flag telling
     * whether the entity is saved; this stub has only the destroy flag.
     */
    public enum RemovalReason {
        KILLED(true), DISCARDED(true), UNLOADED_WITH_PLAYER(false), CHANGED_DIMENSION(false);

        private final boolean destroy;

        RemovalReason(boolean destroy) {
            this.destroy = destroy;
        }

        public boolean m_146965_() { // shouldDestroy
            return destroy;
        }
    }

    public enum MovementEmission {
        NONE, ALL
    }

    @FunctionalInterface
    public interface MoveFunction {
        void m_20372_(Entity entity, double x, double y, double z); // accept
    }

    protected abstract void m_8097_(); // defineSynchedData

    protected abstract void m_7378_(CompoundTag tag); // readAdditionalSaveData

    protected abstract void m_7380_(CompoundTag tag); // addAdditionalSaveData

    public void m_7350_(EntityDataAccessor<?> accessor) { // onSyncedDataUpdated
    }

    public Packet<ClientGamePacketListener> m_5654_() { // getAddEntityPacket
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    // identity and world

    public int m_19879_() { // getId
        return id;
    }

    public void m_20234_(int id) { // setId
        this.id = id;
    }

    public UUID m_20148_() { // getUUID
        return uuid;
    }

    public void m_20084_(UUID uuid) { // setUUID
        this.uuid = uuid;
    }

    public EntityType<?> m_6095_() { // getType
        return type;
    }

    public Level m_9236_() { // level
        return level;
    }

    protected void m_284535_(Level level) { // setLevel
        this.level = level;
    }

    public MinecraftServer m_20194_() { // getServer
        return level == null ? null : level.m_7654_();
    }

    public DamageSources m_269291_() { // damageSources
        return level.m_269111_();
    }

    public RandomSource m_217043_() { // getRandom
        return f_19796_;
    }

    public CompoundTag getPersistentData() { // Forge
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // position, motion, rotation

    public Vec3 m_20182_() { // position
        return position;
    }

    public BlockPos m_20183_() { // blockPosition
        return BlockPos.m_274446_(position);
    }

    public ChunkPos m_146902_() { // chunkPosition
        return new ChunkPos(m_20183_());
    }

    public double m_20185_() { // getX
        return position.f_82479_;
    }

    public double m_20186_() { // getY
        return position.f_82480_;
    }

    public double m_20189_() { // getZ
        return position.f_82481_;
    }

    public double m_20188_() { // getEyeY
        return position.f_82480_ + eyeHeight;
    }

    public double m_20187_() { // getRandomY
        return m_20227_(f_19796_.m_188500_());
    }

    public double m_20227_(double scale) { // getY(scale)
        return position.f_82480_ + m_20206_() * scale;
    }

    public double m_20208_(double scale) { // getRandomX
        return position.f_82479_ + m_20205_() * (2.0 * f_19796_.m_188500_() - 1.0) * scale;
    }

    public double m_20262_(double scale) { // getRandomZ
        return position.f_82481_ + m_20205_() * (2.0 * f_19796_.m_188500_() - 1.0) * scale;
    }

    public final Vec3 m_146892_() { // getEyePosition
        return new Vec3(m_20185_(), m_20188_(), m_20189_());
    }

    public Vec3 m_20299_(float partial) { // getEyePosition(partial)
        double x = f_19854_ + (m_20185_() - f_19854_) * partial;
        double y = f_19855_ + (m_20186_() - f_19855_) * partial + eyeHeight;
        double z = f_19856_ + (m_20189_() - f_19856_) * partial;
        return new Vec3(x, y, z);
    }

    public BlockPos m_20099_() { // getBlockPosBelowThatAffectsMyMovement
        return BlockPos.m_274561_(position.f_82479_, bb.f_82289_ - 0.5000001, position.f_82481_);
    }

    public final void m_20343_(double x, double y, double z) { // setPosRaw
        position = new Vec3(x, y, z);
    }

    public void m_6034_(double x, double y, double z) { // setPos
        m_20343_(x, y, z);
        bb = dimensions.m_20384_(position);
    }

    public void m_20219_(Vec3 pos) { // setPos
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) { // moveTo
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        m_146922_(yRot);
        m_146926_(xRot);
        f_19859_ = yRot;
        f_19860_ = xRot;
        m_6034_(x, y, z);
    }

    public void m_146884_(Vec3 pos) { // moveTo
        m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, yRot, xRot);
    }

    public void m_6027_(double x, double y, double z) { // absMoveTo
        double cx = Math.max(-3.0E7, Math.min(3.0E7, x));
        double cz = Math.max(-3.0E7, Math.min(3.0E7, z));
        f_19854_ = cx;
        f_19855_ = y;
        f_19856_ = cz;
        m_6034_(cx, y, cz);
    }

    /**
     * Minecraft moves only on a server level and carries passengers along; the stub moves on any
     * side and does not move passengers.
     */
    public void m_6021_(double x, double y, double z) { // teleportTo
        m_7678_(x, y, z, yRot, xRot);
    }

    public Vec3 m_20184_() { // getDeltaMovement
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) { // setDeltaMovement
        deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) { // setDeltaMovement
        m_20256_(new Vec3(x, y, z));
    }

    public void m_5997_(double x, double y, double z) { // push
        m_20256_(deltaMovement.m_82520_(x, y, z));
        f_19812_ = true;
    }

    public float m_146908_() { // getYRot
        return yRot;
    }

    public float m_146909_() { // getXRot
        return xRot;
    }

    public void m_146922_(float yRot) { // setYRot
        if (Float.isFinite(yRot)) this.yRot = yRot;
    }

    public void m_146926_(float xRot) { // setXRot
        if (Float.isFinite(xRot)) this.xRot = xRot;
    }

    public final Vec3 m_20154_() { // getLookAngle
        return m_20252_(1.0F);
    }

    /**
     * The partial tick is ignored here; Minecraft interpolates between the previous and current
     * rotation unless it is 1.
     */
    public Vec3 m_20252_(float partial) { // getViewVector
        return m_20171_(xRot, yRot);
    }

    protected final Vec3 m_20171_(float xRot, float yRot) { // calculateViewVector
        float pitch = xRot * ((float) Math.PI / 180F);
        float yaw = -yRot * ((float) Math.PI / 180F);
        float cosYaw = (float) Math.cos(yaw);
        float sinYaw = (float) Math.sin(yaw);
        float cosPitch = (float) Math.cos(pitch);
        float sinPitch = (float) Math.sin(pitch);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    public HitResult m_19907_(double distance, float partial, boolean fluids) { // pick
        Vec3 from = m_20299_(partial);
        Vec3 to = from.m_82549_(m_20252_(partial).m_82490_(distance));
        return level.m_45547_(new ClipContext(from, to, ClipContext.Block.OUTLINE,
                fluids ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE, this));
    }

    // size and box

    public final AABB m_20191_() { // getBoundingBox
        return bb;
    }

    public final void m_20011_(AABB box) { // setBoundingBox
        bb = box;
    }

    public float m_20205_() { // getBbWidth
        return dimensions.f_20377_;
    }

    public float m_20206_() { // getBbHeight
        return dimensions.f_20378_;
    }

    public final float m_20192_() { // getEyeHeight
        return eyeHeight;
    }

    public EntityDimensions m_6972_(Pose pose) { // getDimensions
        return type.m_20680_();
    }

    public void m_6210_() { // refreshDimensions
        // Minecraft uses the entity's current pose here and fires a Forge size event; the stub
        // always asks for STANDING.
        dimensions = m_6972_(Pose.STANDING);
        eyeHeight = dimensions.f_20378_ * 0.85F;
        bb = dimensions.m_20384_(position);
    }

    public void m_274367_(float step) { // setMaxUpStep
        maxUpStep = step;
    }

    public float m_6143_() { // getPickRadius
        return 0.0F;
    }

    public double m_20238_(Vec3 pos) { // distanceToSqr
        return position.m_82557_(pos);
    }

    public double m_20275_(double x, double y, double z) { // distanceToSqr
        return m_20238_(new Vec3(x, y, z));
    }

    public double m_20280_(Entity other) { // distanceToSqr
        return m_20238_(other.m_20182_());
    }

    public float m_20270_(Entity other) { // distanceTo
        return (float) Math.sqrt(m_20280_(other));
    }

    // life cycle

    public boolean m_6084_() { // isAlive
        return !m_213877_();
    }

    public final boolean m_213877_() { // isRemoved
        return removalReason != null;
    }

    /**
     * Minecraft leaves the vehicle only when the reason destroys the entity and also tells the
     * level's entity callback; the stub always stops riding and has no callback.
     */
    public void m_142687_(RemovalReason reason) { // remove
        if (removalReason == null) removalReason = reason;
        m_20153_();
        if (vehicle != null) m_8127_();
    }

    public final void m_146870_() { // discard
        m_142687_(RemovalReason.DISCARDED);
    }

    public void m_146912_() { // unsetRemoved
        removalReason = null;
    }

    public boolean m_6047_() { // isCrouching
        return shiftKeyDown;
    }

    public void m_8119_() { // tick
        m_6075_();
    }

    public void m_6075_() { // baseTick
        f_19854_ = m_20185_();
        f_19855_ = m_20186_();
        f_19856_ = m_20189_();
        f_19859_ = yRot;
        f_19860_ = xRot;
        if (portalCooldown > 0) portalCooldown--;
        if (remainingFireTicks > 0) {
            if (m_5825_()) {
                remainingFireTicks = Math.max(0, remainingFireTicks - 4);
            } else {
                if (remainingFireTicks % 20 == 0 && !level.f_46443_) m_6469_(m_269291_().m_269387_(), 1.0F);
                remainingFireTicks--;
            }
        }
        if (m_20077_()) {
            if (!m_5825_()) {
                m_20254_(15);
                m_6469_(m_269291_().m_269233_(), 4.0F);
            }
            f_19789_ *= 0.5F;
        }
        if (m_20186_() < level.m_141937_() - 64) m_6088_();
    }

    protected void m_6088_() { // onBelowWorld
        m_146870_();
    }

    /**
     * Unlike Minecraft, this move has no step-up by the max step height, which nothing here reads,
     * and no block speed or stuck-speed factors.
     */
    public void m_6478_(MoverType type, Vec3 movement) { // move
        if (f_19794_) {
            m_6034_(m_20185_() + movement.f_82479_, m_20186_() + movement.f_82480_, m_20189_() + movement.f_82481_);
            return;
        }
        Vec3 allowed = m_198894_(this, movement, bb, level, List.of());
        f_19862_ = allowed.f_82479_ != movement.f_82479_ || allowed.f_82481_ != movement.f_82481_;
        f_19863_ = allowed.f_82480_ != movement.f_82480_;
        onGround = f_19863_ && movement.f_82480_ < 0.0;
        m_6034_(m_20185_() + allowed.f_82479_, m_20186_() + allowed.f_82480_, m_20189_() + allowed.f_82481_);
        walkDist += (float) Math.sqrt(allowed.f_82479_ * allowed.f_82479_ + allowed.f_82481_ * allowed.f_82481_);
        if (onGround && walkDist > nextStep && m_142319_() != MovementEmission.NONE) {
            nextStep = walkDist + 1.0F;
            BlockPos below = m_20099_();
            m_7355_(below, level.m_8055_(below));
        }
        if (onGround) {
            if (f_19789_ > 0.0F) m_142535_(f_19789_, 1.0F, m_269291_().m_268989_());
            f_19789_ = 0.0F;
        } else if (movement.f_82480_ < 0.0) {
            f_19789_ -= (float) allowed.f_82480_;
        }
        if (f_19862_) m_20334_(allowed.f_82479_ != movement.f_82479_ ? 0.0 : deltaMovement.f_82479_, deltaMovement.f_82480_,
                allowed.f_82481_ != movement.f_82481_ ? 0.0 : deltaMovement.f_82481_);
        if (f_19863_) m_20334_(deltaMovement.f_82479_, 0.0, deltaMovement.f_82481_);
        m_20101_();
    }

    protected void m_20101_() { // checkInsideBlocks
        AABB box = bb.m_82400_(-1.0E-7);
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_, box.f_82289_, box.f_82290_),
                BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_))) {
            if (m_213877_()) return;
            level.m_8055_(pos).m_60682_(level, pos, this);
        }
    }

    /** collideBoundingBox: how far box may move by movement before the level's block shapes stop it. */
    public static Vec3 m_198894_(Entity entity, Vec3 movement, AABB box, Level level, List<?> extra) {
        // Only block collision shapes count: the entity and extra list are ignored, with no world
        // border or entity shapes as in Minecraft, and axes go Y, X, Z, while Minecraft does Z
        // before X when the Z movement is larger.
        if (movement.m_82556_() == 0.0) return movement;
        List<AABB> shapes = new ArrayList<>();
        AABB reach = box.m_82369_(movement).m_82400_(1.0E-7);
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(reach.f_82288_, reach.f_82289_ - 1, reach.f_82290_),
                BlockPos.m_274561_(reach.f_82291_, reach.f_82292_, reach.f_82293_))) {
            for (AABB part : level.m_8055_(pos).m_60812_(level, pos).m_83299_()) {
                shapes.add(part.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
            }
        }
        double dy = movement.f_82480_;
        for (AABB s : shapes) dy = clip(1, s, box, dy);
        box = box.m_82386_(0, dy, 0);
        double dx = movement.f_82479_;
        for (AABB s : shapes) dx = clip(0, s, box, dx);
        box = box.m_82386_(dx, 0, 0);
        double dz = movement.f_82481_;
        for (AABB s : shapes) dz = clip(2, s, box, dz);
        return new Vec3(dx, dy, dz);
    }

    private static double clip(int axis, AABB s, AABB b, double d) {
        double[] sMin = {s.f_82288_, s.f_82289_, s.f_82290_}, sMax = {s.f_82291_, s.f_82292_, s.f_82293_};
        double[] bMin = {b.f_82288_, b.f_82289_, b.f_82290_}, bMax = {b.f_82291_, b.f_82292_, b.f_82293_};
        for (int other = 0; other < 3; other++) {
            if (other != axis && (bMax[other] <= sMin[other] + 1.0E-7 || bMin[other] >= sMax[other] - 1.0E-7)) return d;
        }
        if (d > 0.0 && bMax[axis] <= sMin[axis] + 1.0E-7) return Math.min(d, sMin[axis] - bMax[axis]);
        if (d < 0.0 && bMin[axis] >= sMax[axis] - 1.0E-7) return Math.max(d, sMax[axis] - bMin[axis]);
        return d;
    }

    public boolean m_20096_() { // onGround
        return onGround;
    }

    /**
     * Minecraft reads a touching-fluid state updated each tick from fluid heights over the whole
     * box; this and isInLava check only the fluid at the block position.
     */
    public boolean m_20069_() { // isInWater
        return level.m_6425_(m_20183_()).m_205070_(net.minecraft.tags.FluidTags.f_13131_);
    }

    public boolean m_20077_() { // isInLava
        return level.m_6425_(m_20183_()).m_205070_(net.minecraft.tags.FluidTags.f_13132_);
    }

    public boolean m_5830_() { // isInWall
        if (f_19794_) return false;
        double r = m_20205_() * 0.4;
        Vec3 eye = m_146892_();
        return !level.m_45756_(this, new AABB(eye.f_82479_ - r, eye.f_82480_ - 1.0E-6, eye.f_82481_ - r, eye.f_82479_ + r, eye.f_82480_ + 1.0E-6, eye.f_82481_ + r));
    }

    public boolean m_20068_() { // isNoGravity
        return noGravity;
    }

    public void m_20242_(boolean noGravity) { // setNoGravity
        this.noGravity = noGravity;
    }

    public boolean m_20145_() { // isInvisible
        return invisible;
    }

    /**
     * Minecraft also lets a teammate see it when the team can see friendly invisibles; the stub
     * has no team check.
     */
    public boolean m_20177_(Player viewer) { // isInvisibleTo
        return invisible && !(viewer != null && viewer.m_5833_());
    }

    public boolean m_6144_() { // isShiftKeyDown
        return shiftKeyDown;
    }

    public void m_20260_(boolean down) { // setShiftKeyDown
        shiftKeyDown = down;
    }

    public boolean m_5833_() { // isSpectator
        return false;
    }

    public boolean m_20147_() { // isInvulnerable
        return invulnerable;
    }

    public boolean m_6673_(DamageSource source) { // isInvulnerableTo
        return m_213877_() || invulnerable && !source.m_269530_()
                || source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268745_) && m_5825_();
    }

    public boolean m_6469_(DamageSource source, float amount) { // hurt
        if (m_6673_(source)) return false;
        m_5834_();
        return false;
    }

    protected void m_5834_() { // markHurt
        f_19864_ = true;
    }

    // fire

    public boolean m_5825_() { // fireImmune
        return type.m_20672_();
    }

    /**
     * Minecraft first shortens the time for living entities by their fire protection enchantments;
     * the stub does not.
     */
    public void m_20254_(int seconds) { // setSecondsOnFire
        int ticks = seconds * 20;
        if (remainingFireTicks < ticks) m_7311_(ticks);
    }

    public void m_7311_(int ticks) { // setRemainingFireTicks
        remainingFireTicks = ticks;
    }

    public void m_20095_() { // clearFire
        m_7311_(0);
    }

    public boolean m_142535_(float distance, float multiplier, DamageSource source) { // causeFallDamage
        for (Entity passenger : passengers) passenger.m_142535_(distance, multiplier, source);
        return false;
    }

    /**
     * Minecraft stores the factor and applies it to the next move; the stub scales the current
     * motion at once.
     */
    public void m_7601_(BlockState state, Vec3 motion) { // makeStuckInBlock
        f_19789_ = 0.0F;
        deltaMovement = deltaMovement.m_82542_(motion.f_82479_, motion.f_82480_, motion.f_82481_);
    }

    protected MovementEmission m_142319_() { // getMovementEmission
        return MovementEmission.ALL;
    }

    protected void m_7355_(BlockPos pos, BlockState state) { // playStepSound: the host plays no block sounds
    }

    public boolean m_6090_() { // isIgnoringBlockTriggers
        return false;
    }

    public int m_6078_() { // getDimensionChangingDelay
        return 300;
    }

    public void m_20091_() { // setPortalCooldown
        portalCooldown = m_6078_();
    }

    public boolean m_20092_() { // isOnPortalCooldown
        return portalCooldown > 0;
    }

    // interaction

    public boolean m_6087_() { // isPickable
        return false;
    }

    public boolean m_6094_() { // isPushable
        return false;
    }

    public boolean m_5829_() { // canBeCollidedWith
        return false;
    }

    public boolean m_6097_() { // isAttackable
        return true;
    }

    public InteractionResult m_6096_(Player player, InteractionHand hand) { // interact
        return InteractionResult.PASS;
    }

    public void m_6123_(Player player) { // playerTouch
    }

    public boolean m_7307_(Entity other) { // isAlliedTo
        return false;
    }

    public void m_7822_(byte event) { // handleEntityEvent
    }

    public void m_6452_(ServerPlayer player) { // startSeenByPlayer
    }

    public void m_6457_(ServerPlayer player) { // stopSeenByPlayer
    }

    protected void m_19970_(net.minecraft.world.entity.LivingEntity attacker, Entity target) { // doEnchantDamageEffects
        if (target instanceof net.minecraft.world.entity.LivingEntity living) {
            net.minecraft.world.item.enchantment.EnchantmentHelper.m_44823_(living, attacker);
        }
        net.minecraft.world.item.enchantment.EnchantmentHelper.m_44896_(attacker, target);
    }

    // names

    public Component m_7755_() { // getName
        return customName != null ? customName : m_6095_().m_20676_();
    }

    public Component m_5446_() { // getDisplayName
        return m_7755_();
    }

    public Component m_7770_() { // getCustomName
        return customName;
    }

    public void m_6593_(Component name) { // setCustomName
        customName = name;
    }

    public boolean m_20151_() { // isCustomNameVisible
        return customNameVisible;
    }

    public void m_20340_(boolean visible) { // setCustomNameVisible
        customNameVisible = visible;
    }

    // sounds and drops

    public void m_5496_(SoundEvent sound, float volume, float pitch) { // playSound
        level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), volume, pitch);
    }

    public net.minecraft.sounds.SoundSource m_5720_() { // getSoundSource
        return net.minecraft.sounds.SoundSource.NEUTRAL;
    }

    public ItemEntity m_19983_(ItemStack stack) { // spawnAtLocation
        return m_5552_(stack, 0.0F);
    }

    public ItemEntity m_19998_(net.minecraft.world.level.ItemLike item) { // spawnAtLocation
        return m_5552_(new ItemStack(item), 0.0F);
    }

    /**
     * Forge collects drops into an active capture list instead of adding them to the level; the
     * stub always adds them.
     */
    public ItemEntity m_5552_(ItemStack stack, float offsetY) { // spawnAtLocation
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity item = new ItemEntity(level, m_20185_(), m_20186_() + offsetY, m_20189_(), stack);
        item.m_32060_();
        level.m_7967_(item);
        return item;
    }

    // riding

    public List<Entity> m_20197_() { // getPassengers
        return List.copyOf(passengers);
    }

    public Entity m_146895_() { // getFirstPassenger
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    public net.minecraft.world.entity.LivingEntity m_6688_() { // getControllingPassenger
        return null;
    }

    public Entity m_20202_() { // getVehicle
        return vehicle;
    }

    public Entity m_20201_() { // getRootVehicle
        Entity root = this;
        while (root.vehicle != null) root = root.vehicle;
        return root;
    }

    public boolean m_20159_() { // isPassenger
        return vehicle != null;
    }

    public boolean m_20160_() { // isVehicle
        return !passengers.isEmpty();
    }

    public boolean m_20363_(Entity passenger) { // hasPassenger
        return passengers.contains(passenger);
    }

    public boolean m_20329_(Entity vehicle) { // startRiding
        return m_7998_(vehicle, false);
    }

    /**
     * Minecraft also requires the rider's own canRide check unless forced, and lets the Forge
     * mount event cancel; neither happens here.
     */
    public boolean m_7998_(Entity vehicle, boolean force) { // startRiding
        if (vehicle == this.vehicle || vehicle == this) return false;
        for (Entity v = vehicle; v != null; v = v.vehicle) if (v == this) return false;
        if (!force && !vehicle.m_7310_(this)) return false;
        if (m_20159_()) m_8127_();
        this.vehicle = vehicle;
        vehicle.m_20348_(this);
        return true;
    }

    public void m_8127_() { // stopRiding
        if (vehicle != null) {
            Entity old = vehicle;
            vehicle = null;
            old.m_20351_(this);
        }
    }

    public void m_20153_() { // ejectPassengers
        for (Entity passenger : List.copyOf(passengers)) passenger.m_8127_();
    }

    protected void m_20348_(Entity passenger) { // addPassenger
        passengers.add(passenger);
    }

    protected void m_20351_(Entity passenger) { // removePassenger
        passengers.remove(passenger);
    }

    protected boolean m_7310_(Entity passenger) { // canAddPassenger
        return passengers.isEmpty();
    }

    public void m_6083_() { // rideTick
        m_20256_(Vec3.f_82478_);
        m_8119_();
        if (vehicle != null) vehicle.m_7332_(this);
    }

    public void m_7332_(Entity passenger) { // positionRider
        m_19956_(passenger, Entity::m_6034_);
    }

    protected void m_19956_(Entity passenger, MoveFunction move) { // positionRider
        if (!m_20363_(passenger)) return;
        move.m_20372_(passenger, m_20185_(), m_20186_() + m_6048_() + passenger.m_6049_(), m_20189_());
    }

    public double m_6048_() { // getPassengersRidingOffset
        return dimensions.f_20378_ * 0.75;
    }

    public double m_6049_() { // getMyRidingOffset
        return 0.0;
    }

    // saving

    public boolean m_20223_(CompoundTag tag) { // save
        // Minecraft checks a save flag instead, which is false for every reason in this enum, so
        // it saves no removed entity of these reasons; this stub still saves killed or discarded
        // ones.
        if (m_213877_() && !removalReason.m_146965_() || m_20159_()) return false;
        String id = m_20078_();
        if (id == null) return false;
        tag.m_128359_("id", id);
        m_20240_(tag);
        return true;
    }

    public String m_20078_() { // getEncodeId
        if (!type.m_20584_()) return null;
        net.minecraft.resources.ResourceLocation key = EntityType.m_20613_(type);
        return key == null ? null : key.toString();
    }

    /**
     * Minecraft also saves air, silence, glowing, frozen ticks, tags, Forge capabilities and
     * passengers, and writes the custom name as JSON text; the stub writes a plain string.
     */
    public CompoundTag m_20240_(CompoundTag tag) { // saveWithoutId
        ListTag pos = new ListTag();
        pos.add(DoubleTag.m_128500_(m_20185_()));
        pos.add(DoubleTag.m_128500_(m_20186_()));
        pos.add(DoubleTag.m_128500_(m_20189_()));
        tag.m_128365_("Pos", pos);
        ListTag motion = new ListTag();
        motion.add(DoubleTag.m_128500_(deltaMovement.f_82479_));
        motion.add(DoubleTag.m_128500_(deltaMovement.f_82480_));
        motion.add(DoubleTag.m_128500_(deltaMovement.f_82481_));
        tag.m_128365_("Motion", motion);
        ListTag rotation = new ListTag();
        rotation.add(FloatTag.m_128566_(yRot));
        rotation.add(FloatTag.m_128566_(xRot));
        tag.m_128365_("Rotation", rotation);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128376_("Fire", (short) remainingFireTicks);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128405_("PortalCooldown", portalCooldown);
        tag.m_128362_("UUID", uuid);
        if (customName != null) tag.m_128359_("CustomName", customName.getString());
        if (customNameVisible) tag.m_128379_("CustomNameVisible", true);
        if (noGravity) tag.m_128379_("NoGravity", true);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    /**
     * Minecraft clamps positions, zeroes motion components above 10 in size, throws on non-finite
     * position or rotation, parses the custom name as JSON and reads missing list entries as zero;
     * the stub does none of this and applies each list only at its expected size.
     */
    public void m_20258_(CompoundTag tag) { // load
        ListTag pos = tag.m_128437_("Pos", 6);
        ListTag motion = tag.m_128437_("Motion", 6);
        ListTag rotation = tag.m_128437_("Rotation", 5);
        if (motion.size() == 3) m_20334_(number(motion, 0), number(motion, 1), number(motion, 2));
        if (pos.size() == 3) {
            m_20343_(number(pos, 0), number(pos, 1), number(pos, 2));
            f_19854_ = m_20185_();
            f_19855_ = m_20186_();
            f_19856_ = m_20189_();
        }
        if (rotation.size() == 2) {
            m_146922_((float) number(rotation, 0));
            m_146926_((float) number(rotation, 1));
            f_19859_ = yRot;
            f_19860_ = xRot;
        }
        f_19789_ = tag.m_128457_("FallDistance");
        remainingFireTicks = tag.m_128451_("Fire");
        onGround = tag.m_128471_("OnGround");
        invulnerable = tag.m_128471_("Invulnerable");
        portalCooldown = tag.m_128451_("PortalCooldown");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        customName = tag.m_128425_("CustomName", 8) ? Component.m_237113_(tag.m_128461_("CustomName")) : null;
        customNameVisible = tag.m_128471_("CustomNameVisible");
        noGravity = tag.m_128471_("NoGravity");
        if (tag.m_128425_("ForgeData", 10)) persistentData = tag.m_128469_("ForgeData").m_6426_();
        m_6034_(m_20185_(), m_20186_(), m_20189_());
        m_7378_(tag);
    }

    private static double number(ListTag list, int index) {
        return list.get(index) instanceof NumericTag n ? n.m_7061_() : 0.0;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + id + " at " + m_20185_() + ", " + m_20186_() + ", " + m_20189_() + "]";
    }
}

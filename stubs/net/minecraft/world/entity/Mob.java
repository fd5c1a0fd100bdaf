// Stand-in for Minecraft 1.20.1's Mob: only the members Thaumic Concilium calls.
package net.minecraft.world.entity;

import java.util.Arrays;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

/**
 * Holds a mob's goal selectors, controls, target, equipment, leash and home restriction in plain
 * fields, and each server AI step ticks sensing, target goals, main goals, navigation, the custom
 * step, then the move, look and jump controls.
 */
public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector(); // goalSelector
    public final GoalSelector f_21346_ = new GoalSelector(); // targetSelector
    protected int f_21364_; // xpReward
    protected LookControl f_21365_; // lookControl
    protected MoveControl f_21342_; // moveControl
    protected JumpControl f_21343_; // jumpControl
    protected PathNavigation f_21344_; // navigation
    private final Sensing sensing;
    private LivingEntity target;
    public int f_21363_; // ambientSoundTime
    private final ItemStack[] handItems = {ItemStack.f_41583_, ItemStack.f_41583_};
    private final ItemStack[] armorItems = {ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_};
    protected final float[] f_21347_ = new float[2]; // handDropChances
    protected final float[] f_21348_ = new float[4]; // armorDropChances
    private boolean canPickUpLoot;
    private boolean persistenceRequired;
    private boolean noAi;
    private boolean leftHanded;
    private boolean aggressive;
    private Entity leashHolder;
    private BlockPos restrictCenter = BlockPos.f_121853_;
    private float restrictRadius = -1.0F;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21365_ = new LookControl(this);
        this.f_21342_ = new MoveControl(this);
        this.f_21343_ = new JumpControl(this);
        this.f_21344_ = m_6037_(level);
        this.sensing = new Sensing(this);
        Arrays.fill(f_21348_, 0.085F);
        Arrays.fill(f_21347_, 0.085F);
        if (level != null && !level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() { // createMobAttributes
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0).m_22266_(Attributes.f_22282_);
    }

    protected void m_8099_() { // registerGoals
    }

    protected PathNavigation m_6037_(Level level) { // createNavigation
        return new GroundPathNavigation(this, level);
    }

    public LookControl m_21563_() { // getLookControl
        return f_21365_;
    }

    public MoveControl m_21566_() { // getMoveControl
        return f_21342_;
    }

    public JumpControl m_21569_() { // getJumpControl
        return f_21343_;
    }

    public PathNavigation m_21573_() { // getNavigation
        return f_21344_;
    }

    public Sensing m_21574_() { // getSensing
        return sensing;
    }

    // target

    public LivingEntity m_5448_() { // getTarget
        return target;
    }

    public void m_6710_(LivingEntity target) { // setTarget
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, target);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        this.target = event.getNewTarget();
    }

    public boolean m_5912_() { // isAggressive
        return aggressive;
    }

    public void m_21561_(boolean aggressive) { // setAggressive
        this.aggressive = aggressive;
    }

    @Override
    public boolean m_7327_(Entity target) { // doHurtTarget
        float damage = (float) m_21133_(Attributes.f_22281_);
        float knockback = (float) m_21133_(Attributes.f_22282_);
        if (target instanceof LivingEntity living) {
            damage += net.minecraft.world.item.enchantment.EnchantmentHelper.m_44833_(m_21205_(), living.m_6336_());
            knockback += net.minecraft.world.item.enchantment.EnchantmentHelper.m_44894_(this);
        }
        boolean hurt = target.m_6469_(m_269291_().m_269333_(this), damage);
        if (hurt) {
            if (knockback > 0.0F && target instanceof LivingEntity living) {
                living.m_147240_(knockback * 0.5F, Math.sin(m_146908_() * Math.PI / 180.0), -Math.cos(m_146908_() * Math.PI / 180.0));
                m_20256_(m_20184_().m_82542_(0.6, 1.0, 0.6));
            }
            m_19970_(this, target);
            m_21335_(target);
        }
        return hurt;
    }

    // ticking

    @Override
    protected final void m_6140_() { // serverAiStep
        if (noAi) return;
        sensing.m_26789_();
        // Both selectors get a full tick every step here, whereas the game does a full selector
        // tick only every other tick and in between just ticks the goals already running.
        f_21346_.m_25373_();
        f_21345_.m_25373_();
        f_21344_.m_7638_();
        m_8024_();
        f_21342_.m_8126_();
        f_21365_.m_8128_();
        f_21343_.m_8124_();
    }

    @Override
    public int m_213860_() {
        return f_21364_;
    }

    protected void m_8024_() { // customServerAiStep
    }

    public void m_21564_(float speed) { // setZza
        f_20902_ = speed;
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        if (m_6084_() && f_19796_.m_188503_(1000) < f_21363_++) {
            f_21363_ = -m_8100_();
            SoundEvent sound = m_7515_();
            if (sound != null) m_5496_(sound, m_6121_(), m_6100_());
        }
        // The game discards mobs that despawn in peaceful from its despawn check, not from the
        // base tick as here.
        if (!m_9236_().f_46443_ && m_9236_().m_46791_() == Difficulty.PEACEFUL && m_8028_()) m_146870_();
    }

    protected SoundEvent m_7515_() { // getAmbientSound
        return null;
    }

    public int m_8100_() { // getAmbientSoundInterval
        return 80;
    }

    protected boolean m_8028_() { // shouldDespawnInPeaceful
        return false;
    }

    public boolean m_6785_(double distance) { // removeWhenFarAway
        return true;
    }

    public void m_21530_() { // setPersistenceRequired
        persistenceRequired = true;
    }

    public boolean m_21532_() { // isPersistenceRequired
        return persistenceRequired;
    }

    public boolean m_21531_() { // canPickUpLoot
        return canPickUpLoot;
    }

    public void m_21553_(boolean canPickUpLoot) { // setCanPickUpLoot
        this.canPickUpLoot = canPickUpLoot;
    }

    public void m_21557_(boolean noAi) { // setNoAi
        this.noAi = noAi;
    }

    public void m_21559_(boolean leftHanded) { // setLeftHanded
        this.leftHanded = leftHanded;
    }

    @Override
    public LivingEntity m_6688_() { // getControllingPassenger
        return !noAi && m_146895_() instanceof Mob mob ? mob : null;
    }

    public void m_21373_() { // spawnAnim
        m_9236_().m_7605_(this, (byte) 20);
    }

    public void m_21391_(Entity entity, float maxYaw, float maxPitch) { // lookAt
        double dx = entity.m_20185_() - m_20185_();
        double dz = entity.m_20189_() - m_20189_();
        double dy = entity instanceof LivingEntity ? entity.m_20188_() - m_20188_()
                : (entity.m_20191_().f_82289_ + entity.m_20191_().f_82292_) / 2.0 - m_20188_();
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        float pitch = (float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180.0 / Math.PI);
        m_146926_(rotlerp(m_146909_(), pitch, maxPitch));
        m_146922_(rotlerp(m_146908_(), yaw, maxYaw));
    }

    private static float rotlerp(float from, float to, float max) {
        float delta = ((to - from) % 360.0F + 540.0F) % 360.0F - 180.0F;
        return from + Math.max(-max, Math.min(max, delta));
    }

    // leash

    public boolean m_21523_() { // isLeashed
        return leashHolder != null;
    }

    public Entity m_21524_() { // getLeashHolder
        return leashHolder;
    }

    /**
     * The broadcast argument is ignored here, while the game sends clients a leash-link packet
     * when it is set.
     */
    public void m_21455_(boolean broadcast, boolean dropLead) { // dropLeash
        if (leashHolder == null) return;
        leashHolder = null;
        if (!m_9236_().f_46443_ && dropLead) m_19998_(net.minecraft.world.item.Items.f_42655_);
    }

    public boolean m_6573_(Player player) { // canBeLeashed
        return !m_21523_() && !(this instanceof net.minecraft.world.entity.monster.Enemy);
    }

    // restriction

    public boolean m_21533_() { // isWithinRestriction
        return m_21444_(m_20183_());
    }

    public boolean m_21444_(BlockPos pos) { // isWithinRestriction
        if (restrictRadius == -1.0F) return true;
        return restrictCenter.m_123331_(pos) < restrictRadius * restrictRadius;
    }

    public void m_21446_(BlockPos center, int radius) { // restrictTo
        restrictCenter = center;
        restrictRadius = radius;
    }

    public BlockPos m_21534_() { // getRestrictCenter
        return restrictCenter;
    }

    public float m_21535_() { // getRestrictRadius
        return restrictRadius;
    }

    public boolean m_21536_() { // hasRestriction
        return restrictRadius != -1.0F;
    }

    // interaction

    @Override
    public final InteractionResult m_6096_(Player player, InteractionHand hand) { // interact
        if (!m_6084_()) return InteractionResult.PASS;
        if (m_21524_() == player) {
            m_21455_(true, !player.m_150110_().f_35937_);
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }
        return m_6071_(player, hand);
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) { // mobInteract
        return InteractionResult.PASS;
    }

    // spawning

    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
            SpawnGroupData data, CompoundTag tag) { // finalizeSpawn
        // The game also adds a random bonus modifier to follow range at this point; this stub only
        // picks the hand.
        m_21559_(f_19796_.m_188501_() < 0.05F);
        return data;
    }

    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) { // populateDefaultEquipmentSlots
    }

    protected void m_213946_(RandomSource random, DifficultyInstance difficulty) { // populateDefaultEquipmentEnchantments
    }

    public boolean m_5545_(LevelAccessor level, MobSpawnType reason) { // checkSpawnRules
        return true;
    }

    public boolean m_6914_(LevelReader level) { // checkSpawnObstruction
        return !level.m_46855_(m_20191_()) && level.m_45784_(this);
    }

    public int m_5792_() { // getMaxSpawnClusterSize
        return 4;
    }

    public static boolean m_217057_(EntityType<? extends Mob> type, LevelAccessor level, MobSpawnType reason, BlockPos pos,
            RandomSource random) { // checkMobSpawnRules
        BlockPos below = pos.m_7495_();
        // Only checks m_60795_ on the block state below, whereas the game asks that block whether
        // it is a valid spawn for the given type.
        return reason == MobSpawnType.SPAWNER || !level.m_8055_(below).m_60795_();
    }

    // equipment

    @Override
    public Iterable<ItemStack> m_6168_() {
        return List.of(armorItems);
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return slot.m_20743_() == EquipmentSlot.Type.HAND ? handItems[slot.m_20749_()] : armorItems[slot.m_20749_()];
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot.m_20743_() == EquipmentSlot.Type.HAND) handItems[slot.m_20749_()] = stack;
        else armorItems[slot.m_20749_()] = stack;
    }

    public void m_21409_(EquipmentSlot slot, float chance) { // setDropChance
        if (slot.m_20743_() == EquipmentSlot.Type.HAND) f_21347_[slot.m_20749_()] = chance;
        else f_21348_[slot.m_20749_()] = chance;
    }

    protected float m_21519_(EquipmentSlot slot) { // getEquipmentDropChance
        return slot.m_20743_() == EquipmentSlot.Type.HAND ? f_21347_[slot.m_20749_()] : f_21348_[slot.m_20749_()];
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) { // dropCustomDeathLoot
        super.m_7472_(source, looting, recentlyHit);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = m_6844_(slot);
            float chance = m_21519_(slot);
            boolean guaranteed = chance > 1.0F;
            // Unlike the game, there is no curse-of-vanishing check, and drops that are not
            // guaranteed are not given random damage before spawning.
            if (!stack.m_41619_() && (recentlyHit || guaranteed) && Math.max(f_19796_.m_188501_() - looting * 0.01F, 0.0F) < chance) {
                m_19983_(stack);
                m_8061_(slot, ItemStack.f_41583_);
            }
        }
    }

    // saving

    @Override
    protected void m_7380_(CompoundTag tag) {
        // The game also writes ArmorDropChances, HandDropChances and Leash, so here drop chances
        // and the leash are lost on reload.
        super.m_7380_(tag);
        tag.m_128379_("CanPickUpLoot", canPickUpLoot);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
        tag.m_128379_("LeftHanded", leftHanded);
        if (noAi) tag.m_128379_("NoAI", true);
        ListTag armor = new ListTag();
        for (ItemStack stack : armorItems) armor.add(stack.m_41739_(new CompoundTag()));
        tag.m_128365_("ArmorItems", armor);
        ListTag hands = new ListTag();
        for (ItemStack stack : handItems) hands.add(stack.m_41739_(new CompoundTag()));
        tag.m_128365_("HandItems", hands);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        canPickUpLoot = tag.m_128471_("CanPickUpLoot");
        persistenceRequired = tag.m_128471_("PersistenceRequired");
        leftHanded = tag.m_128471_("LeftHanded");
        noAi = tag.m_128471_("NoAI");
        ListTag armor = tag.m_128437_("ArmorItems", 10);
        for (int i = 0; i < armorItems.length && i < armor.size(); i++) armorItems[i] = ItemStack.m_41712_(armor.m_128728_(i));
        ListTag hands = tag.m_128437_("HandItems", 10);
        for (int i = 0; i < handItems.length && i < hands.size(); i++) handItems[i] = ItemStack.m_41712_(hands.m_128728_(i));
    }
}

// Stand-in for Minecraft 1.20.1's LivingEntity: only the members Thaumic Concilium calls.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;

/**
 * Tracks health, absorption, effects, item use and combat memory, updated from tick and baseTick,
 * with movement run through aiStep and travel.
 */
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorption;
    public boolean f_20890_; // dead
    public int f_20919_; // deathTime
    public int f_20916_; // hurtTime
    public int f_20917_; // hurtDuration
    protected float f_20898_; // lastHurt
    public float f_20883_; // yBodyRot
    public float f_20884_; // yBodyRotO
    public float f_20885_; // yHeadRot
    public float f_20886_; // yHeadRotO
    public float f_20900_; // xxa
    public float f_20901_; // yya
    public float f_20902_; // zza
    protected boolean f_20899_; // jumping
    public boolean f_20911_; // swinging
    public int f_20913_; // swingTime
    public InteractionHand f_20912_; // swingingArm
    public float f_20920_; // oAttackAnim
    public float f_20921_; // attackAnim
    public final WalkAnimationState f_267362_ = new WalkAnimationState(); // walkAnimation
    private float speed;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;
    protected ItemStack f_20935_ = ItemStack.f_41583_; // useItem
    protected int f_20936_; // useItemRemaining
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    private BlockPos sleepingPos;
    private int airSupply = 300;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.m_22297_(type);
        this.attributes = new AttributeMap(supplier != null ? supplier : m_21183_().m_22265_());
        this.health = m_21233_();
        this.f_20885_ = m_146908_();
    }

    public static AttributeSupplier.Builder m_21183_() { // createLivingAttributes
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_);
    }

    @Override
    protected void m_8097_() {
    }

    public double m_21133_(Attribute attribute) { // getAttributeValue
        return attributes.m_22181_(attribute);
    }

    // health and damage

    public float m_21223_() { // getHealth
        return health;
    }

    public void m_21153_(float health) { // setHealth
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    public final float m_21233_() { // getMaxHealth
        return (float) m_21133_(Attributes.f_22276_);
    }

    public void m_6074_() { // kill
        m_6469_(m_269291_().m_269341_(), Float.MAX_VALUE);
    }

    public boolean m_21224_() { // isDeadOrDying
        return health <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && health > 0.0F;
    }

    public float m_6103_() { // getAbsorptionAmount
        return absorption;
    }

    public void m_7911_(float amount) { // setAbsorptionAmount
        absorption = Math.max(0.0F, amount);
    }

    public int m_21230_() { // getArmorValue
        return (int) Math.floor(m_21133_(Attributes.f_22284_));
    }

    public void m_5634_(float amount) { // heal
        LivingHealEvent event = new LivingHealEvent(this, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        amount = event.getAmount();
        if (amount > 0.0F && health > 0.0F) m_21153_(health + amount);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) { // hurt
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) return false;
        if (source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268745_) && m_21023_(MobEffects.f_19607_)) return false;
        boolean hurt = true;
        if (f_19802_ > 10.0F) {
            if (amount <= f_20898_) return false;
            m_6475_(source, amount - f_20898_);
            f_20898_ = amount;
            hurt = false;
        } else {
            f_20898_ = amount;
            f_19802_ = 20;
            m_6475_(source, amount);
            f_20917_ = 10;
            f_20916_ = f_20917_;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) m_6703_(living);
        if (hurt) {
            m_5834_();
            Entity direct = source.m_7640_();
            if (direct != null && !source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268745_)) {
                double dx = direct.m_20185_() - m_20185_();
                double dz = direct.m_20189_() - m_20189_();
                m_147240_(0.4, dx, dz);
            }
        }
        // Death follows at once, without the game's totem check that can save the entity.
        if (m_21224_()) {
            m_6667_(source);
        } else if (hurt) {
            SoundEvent sound = m_7975_(source);
            if (sound != null) m_5496_(sound, m_6121_(), m_6100_());
        }
        return true;
    }

    protected void m_6475_(DamageSource source, float amount) { // actuallyHurt
        // No Forge hurt or damage event is posted and no combat-tracker entry is made, unlike the
        // game.
        if (m_6673_(source)) return;
        amount = m_21161_(source, m_21162_(source, amount));
        float absorbed = Math.min(absorption, amount);
        m_7911_(absorption - absorbed);
        amount -= absorbed;
        if (amount != 0.0F) m_21153_(health - amount);
    }

    protected float m_21162_(DamageSource source, float amount) { // getDamageAfterArmorAbsorb
        if (source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268490_)) return amount;
        float armor = m_21230_();
        // Toughness stays 0 where the game reads the armor-toughness attribute, and the armor
        // itself takes no wear.
        float toughness = 0.0F;
        float reduced = Math.max(armor / 5.0F, armor - 4.0F * amount / (toughness + 8.0F));
        return amount * (1.0F - Math.min(20.0F, reduced) / 25.0F);
    }

    protected float m_21161_(DamageSource source, float amount) { // getDamageAfterMagicAbsorb
        MobEffectInstance resistance = m_21124_(MobEffects.f_19606_);
        if (resistance != null && !source.m_276093_(net.minecraft.world.damagesource.DamageTypes.f_268724_)) {
            // The game then also cuts damage by enchantment protection; no such step runs here.
            amount = Math.max(amount * (25 - (resistance.m_19564_() + 1) * 5) / 25.0F, 0.0F);
        }
        return amount;
    }

    public void m_147240_(double strength, double x, double z) { // knockback
        // The game first posts a Forge knockback event, which can cancel it or change its
        // strength; none is posted here.
        strength *= 1.0 - m_21133_(Attributes.f_22278_);
        if (strength <= 0.0) return;
        f_19812_ = true;
        Vec3 motion = m_20184_();
        Vec3 push = new Vec3(x, 0.0, z).m_82541_().m_82490_(strength);
        m_20334_(motion.f_82479_ / 2.0 - push.f_82479_, m_20096_() ? Math.min(0.4, motion.f_82480_ / 2.0 + strength) : motion.f_82480_,
                motion.f_82481_ / 2.0 - push.f_82481_);
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) { // causeFallDamage
        super.m_142535_(distance, multiplier, source);
        // Jump Boost does not shorten the fall here as it does in the game, and no Forge fall
        // event is posted.
        int damage = (int) Math.ceil((distance - 3.0F) * multiplier);
        if (damage <= 0) return false;
        m_6469_(source, damage);
        return true;
    }

    public void m_6667_(DamageSource source) { // die
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (m_213877_() || f_20890_) return;
        f_20890_ = true;
        SoundEvent sound = m_5592_();
        if (sound != null) m_5496_(sound, m_6121_(), m_6100_());
        Entity killer = source.m_7639_();
        if (killer instanceof LivingEntity living) living.m_21335_(this);
        if (!m_9236_().f_46443_) m_6668_(source);
        m_9236_().m_7605_(this, (byte) 3);
    }

    protected void m_6668_(DamageSource source) { // dropAllDeathLoot
        if (!m_6125_()) return;
        boolean recentlyHit = lastHurtByMob instanceof Player;
        // Looting is fixed at 0, no loot table is rolled, no mob-loot game rule is checked and no
        // Forge drops event is posted, unlike the game.
        m_7472_(source, 0, recentlyHit);
        m_5907_();
        if (recentlyHit && m_9236_() instanceof net.minecraft.server.level.ServerLevel server) {
            int xp = m_213860_();
            if (xp > 0) ExperienceOrb.m_147082_(server, m_20182_(), xp);
        }
    }

    public int m_213860_() { // getExperienceReward
        return 0;
    }

    protected boolean m_6125_() { // shouldDropLoot
        return true;
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) { // dropCustomDeathLoot
    }

    protected void m_5907_() { // dropEquipment
    }

    protected void m_6153_() { // tickDeath
        ++f_20919_;
        if (f_20919_ >= 20 && !m_9236_().f_46443_ && !m_213877_()) {
            m_9236_().m_7605_(this, (byte) 60);
            m_142687_(RemovalReason.KILLED);
        }
    }

    // sounds

    protected SoundEvent m_7975_(DamageSource source) { // getHurtSound: the host has no generic sound
        return null;
    }

    protected SoundEvent m_5592_() { // getDeathSound
        // The game's default is the generic death sound; null here means dying is silent.
        return null;
    }

    protected float m_6121_() { // getSoundVolume
        return 1.0F;
    }

    public float m_6100_() { // getVoicePitch
        return m_6162_() ? (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.2F + 1.5F
                : (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.2F + 1.0F;
    }

    // combat memory

    public LivingEntity m_21188_() { // getLastHurtByMob
        return lastHurtByMob;
    }

    public int m_21213_() { // getLastHurtByMobTimestamp
        return lastHurtByMobTimestamp;
    }

    public void m_6703_(LivingEntity mob) { // setLastHurtByMob
        lastHurtByMob = mob;
        lastHurtByMobTimestamp = f_19797_;
    }

    public void m_21335_(Entity entity) { // setLastHurtMob
        lastHurtMob = entity instanceof LivingEntity living ? living : null;
        lastHurtMobTimestamp = f_19797_;
    }

    public boolean m_7327_(Entity target) { // doHurtTarget
        m_21335_(target);
        return false;
    }

    public boolean m_142582_(Entity entity) { // hasLineOfSight
        return net.minecraft.world.entity.ai.sensing.Sensing.hasLineOfSight(this, entity);
    }

    protected net.minecraft.resources.ResourceLocation m_7582_() { // getDefaultLootTable
        return m_6095_().m_20677_();
    }

    public float m_21324_(float partial) { // getAttackAnim
        float delta = f_20921_ - f_20920_;
        if (delta < 0.0F) ++delta;
        return f_20920_ + delta * partial;
    }

    public void m_7938_(Entity entity, int count) { // take: the pick-up animation is the client's part
    }

    public boolean m_6779_(LivingEntity target) { // canAttack
        if (target instanceof Player && m_9236_().m_46791_() == net.minecraft.world.Difficulty.PEACEFUL) return false;
        return target.m_142066_();
    }

    public boolean m_142066_() { // canBeSeenAsEnemy
        return !m_20147_() && m_6084_() && !m_5833_();
    }

    public MobType m_6336_() { // getMobType
        return MobType.f_21640_;
    }

    public boolean m_21222_() { // isInvertedHealAndHarm
        return m_6336_() == MobType.f_21641_;
    }

    public boolean m_6162_() { // isBaby
        return false;
    }

    public boolean m_6040_() { // canBreatheUnderwater
        return false;
    }

    protected int m_7302_(int air) { // decreaseAirSupply
        // Always loses one air a tick, ignoring the Respiration enchantment the game applies.
        return air - 1;
    }

    public void m_20301_(int air) { // setAirSupply
        airSupply = air;
    }

    @Override
    public boolean m_6087_() {
        return !m_213877_();
    }

    @Override
    public boolean m_6094_() {
        return m_6084_() && !m_5833_();
    }

    // effects

    public Collection<MobEffectInstance> m_21220_() { // getActiveEffects
        return activeEffects.values();
    }

    public boolean m_21023_(MobEffect effect) { // hasEffect
        return activeEffects.containsKey(effect);
    }

    public MobEffectInstance m_21124_(MobEffect effect) { // getEffect
        return activeEffects.get(effect);
    }

    public final boolean m_7292_(MobEffectInstance effect) { // addEffect
        return m_147207_(effect, null);
    }

    public boolean m_147207_(MobEffectInstance effect, Entity source) { // addEffect
        // No Forge effect events are posted when an effect is checked, added or expires, unlike
        // the game.
        if (!m_7301_(effect)) return false;
        MobEffectInstance old = activeEffects.get(effect.m_19544_());
        if (old == null) {
            activeEffects.put(effect.m_19544_(), effect);
            effect.m_19544_().m_6385_(this, attributes, effect.m_19564_());
            return true;
        }
        int amplifier = old.m_19564_();
        if (old.m_19558_(effect)) {
            old.m_19544_().m_6386_(this, attributes, amplifier);
            old.m_19544_().m_6385_(this, attributes, old.m_19564_());
            return true;
        }
        return false;
    }

    public boolean m_7301_(MobEffectInstance effect) { // canBeAffected
        if (m_6336_() == MobType.f_21641_) {
            MobEffect type = effect.m_19544_();
            return type != MobEffects.f_19605_ && type != MobEffects.f_19614_;
        }
        return true;
    }

    public boolean m_21195_(MobEffect effect) { // removeEffect
        // Unlike the game, no Forge remove event can stop the removal.
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed == null) return false;
        effect.m_6386_(this, attributes, removed.m_19564_());
        return true;
    }

    protected void m_21217_() { // tickEffects
        for (Iterator<MobEffectInstance> it = activeEffects.values().iterator(); it.hasNext(); ) {
            MobEffectInstance effect = it.next();
            if (!effect.m_19552_(this, () -> { })) {
                if (!m_9236_().f_46443_) {
                    it.remove();
                    effect.m_19544_().m_6386_(this, attributes, effect.m_19564_());
                }
            }
        }
    }

    // equipment and hands

    public abstract Iterable<ItemStack> m_6168_(); // getArmorSlots

    public abstract ItemStack m_6844_(EquipmentSlot slot); // getItemBySlot

    public abstract void m_8061_(EquipmentSlot slot, ItemStack stack); // setItemSlot

    public ItemStack m_21120_(InteractionHand hand) { // getItemInHand
        return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) { // setItemInHand
        m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() { // getMainHandItem
        return m_6844_(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() { // getOffhandItem
        return m_6844_(EquipmentSlot.OFFHAND);
    }

    public void m_21190_(InteractionHand hand) { // broadcastBreakEvent
        m_9236_().m_7605_(this, (byte) (hand == InteractionHand.MAIN_HAND ? 47 : 48));
    }

    public void m_6674_(InteractionHand hand) { // swing
        ItemStack stack = m_21120_(hand);
        if (!stack.m_41619_() && stack.onEntitySwing(this)) return;
        if (!f_20911_ || f_20913_ >= 3 || f_20913_ < 0) {
            f_20913_ = -1;
            f_20911_ = true;
            f_20912_ = hand;
        }
    }

    public void m_6672_(InteractionHand hand) { // startUsingItem
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        LivingEntityUseItemEvent.Start event = new LivingEntityUseItemEvent.Start(this, stack, stack.m_41779_());
        if (MinecraftForge.EVENT_BUS.post(event) || event.getDuration() <= 0) return;
        f_20935_ = stack;
        f_20936_ = event.getDuration();
        usedHand = hand;
    }

    public boolean m_6117_() { // isUsingItem
        return !f_20935_.m_41619_();
    }

    public ItemStack m_21211_() { // getUseItem
        return f_20935_;
    }

    public InteractionHand m_7655_() { // getUsedItemHand
        return usedHand;
    }

    public int m_21252_() { // getTicksUsingItem
        return m_6117_() ? f_20935_.m_41779_() - f_20936_ : 0;
    }

    public void m_21253_() { // releaseUsingItem, as the server does on the release packet
        // No Forge stop event is posted before release, unlike the game.
        if (!f_20935_.m_41619_()) f_20935_.m_41674_(m_9236_(), this, f_20936_);
        m_5810_();
    }

    public void m_5810_() { // stopUsingItem
        f_20935_ = ItemStack.f_41583_;
        f_20936_ = 0;
    }

    private void updateUsingItem() {
        if (!m_6117_()) return;
        if (!ItemStack.m_41728_(m_21120_(usedHand), f_20935_)) {
            m_5810_();
            return;
        }
        // Unlike the game, no Forge tick or finish events are posted while the item is in use or
        // when it completes.
        f_20935_.m_41731_(m_9236_(), this, f_20936_);
        if (--f_20936_ <= 0 && !m_9236_().f_46443_) {
            ItemStack result = f_20935_.m_41671_(m_9236_(), this);
            if (result != f_20935_) m_21008_(usedHand, result);
            m_5810_();
        }
    }

    public boolean m_5803_() { // isSleeping
        return sleepingPos != null;
    }

    public Optional<BlockPos> m_21257_() { // getSleepingPos
        return Optional.ofNullable(sleepingPos);
    }

    public void m_5802_(BlockPos pos) { // startSleeping
        // Only records the position; the game also sets the sleeping pose, moves the entity onto
        // the bed and marks the bed occupied.
        sleepingPos = pos;
    }

    // rotation

    public void m_5616_(float yHeadRot) { // setYHeadRot
        f_20885_ = yHeadRot;
    }

    // ticking and moving

    public float m_6113_() { // getSpeed
        return speed;
    }

    public void m_7910_(float speed) { // setSpeed
        this.speed = speed;
    }

    public void m_6862_(boolean jumping) { // setJumping
        f_20899_ = jumping;
    }

    public boolean m_21515_() { // isEffectiveAi
        return !m_9236_().f_46443_;
    }

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        updateUsingItem();
        if (!m_9236_().f_46443_) detectEquipmentUpdates();
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        m_8107_();
        f_20920_ = f_20921_;
        // Swing length is fixed at 6 ticks, where the game shortens or lengthens it with Haste or
        // Mining Fatigue.
        if (f_20911_ && ++f_20913_ >= 6) {
            f_20913_ = 0;
            f_20911_ = false;
        } else if (!f_20911_) {
            f_20913_ = 0;
        }
        f_20921_ = f_20913_ / 6.0F;
    }

    private void detectEquipmentUpdates() { // a changed item in a slot swaps its attribute modifiers for the new one's
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack last = lastEquipment.getOrDefault(slot, ItemStack.f_41583_), now = m_6844_(slot);
            if (ItemStack.m_41728_(last, now)) continue;
            // Modifiers come from the item's defaults, not the stack's own, and no Forge
            // equipment-change event is posted, unlike the game.
            last.m_41720_().m_7167_(slot).forEach((attribute, modifier) -> attributes.m_22146_(attribute).m_22130_(modifier));
            now.m_41720_().m_7167_(slot).forEach((attribute, modifier) -> attributes.m_22146_(attribute).m_22125_(modifier));
            lastEquipment.put(slot, now.m_41777_());
        }
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        // The game also deals suffocation damage inside blocks and skips drowning in bubble
        // columns; neither happens here.
        if (m_6084_() && m_20069_() && !m_6040_()) {
            m_20301_(m_7302_(airSupply));
            if (airSupply == -20) {
                m_20301_(0);
                m_6469_(m_269291_().m_269063_(), 2.0F);
            }
        } else if (airSupply < 300) {
            m_20301_(Math.min(300, airSupply + 4));
        }
        if (f_20916_ > 0) --f_20916_;
        if (f_19802_ > 0) --f_19802_;
        if (m_21224_()) m_6153_();
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || f_19797_ - lastHurtByMobTimestamp > 100)) m_6703_(null);
        if (lastHurtMob != null && !lastHurtMob.m_6084_()) lastHurtMob = null;
        m_21217_();
    }

    public void m_8107_() { // aiStep
        if (m_21224_()) {
            f_20899_ = false;
            f_20900_ = 0.0F;
            f_20902_ = 0.0F;
        } else if (m_21515_()) {
            m_6140_();
        }
        if (f_20899_ && m_20096_()) m_6135_();
        Vec3 input = new Vec3(f_20900_ * 0.98, f_20901_, f_20902_ * 0.98);
        double x = m_20185_(), z = m_20189_();
        Entity rider = m_6688_();
        if (m_6084_() && rider instanceof Player player) {
            m_274498_(player, input);
            Vec3 ridden = m_274312_(player, input);
            m_7910_(m_245547_(player));
            m_7023_(ridden);
        } else {
            m_7023_(input);
        }
        float moved = (float) Math.sqrt((m_20185_() - x) * (m_20185_() - x) + (m_20189_() - z) * (m_20189_() - z));
        f_267362_.m_267566_(Math.min(moved * 4.0F, 1.0F), 0.4F);
    }

    protected void m_6140_() { // serverAiStep
    }

    protected void m_6135_() { // jumpFromGround
        // Jump power is fixed at 0.42; the game scales it by the block's jump factor, adds Jump
        // Boost and pushes sprinting jumps forward.
        m_20334_(m_20184_().f_82479_, 0.42, m_20184_().f_82481_);
        f_19812_ = true;
    }

    protected void m_274498_(Player player, Vec3 input) { // tickRidden
    }

    protected Vec3 m_274312_(Player player, Vec3 input) { // getRiddenInput
        return input;
    }

    protected float m_245547_(Player player) { // getRiddenSpeed
        return m_6113_();
    }

    public void m_7023_(Vec3 input) { // travel
        if (!m_21515_() && !(this instanceof Player)) return;
        boolean flying = m_20068_();
        // Ground friction assumes a block friction of 0.6 whatever the block, and water, lava and
        // elytra flight get no special handling, unlike the game.
        float friction = m_20096_() ? 0.6F * 0.91F : 0.91F;
        float accel = m_20096_() ? m_6113_() * (0.21600002F / (friction * friction * friction)) : 0.02F;
        double length = input.m_82556_();
        if (length >= 1.0E-7) {
            Vec3 dir = (length > 1.0 ? input.m_82541_() : input).m_82490_(accel);
            float sin = (float) Math.sin(m_146908_() * Math.PI / 180.0);
            float cos = (float) Math.cos(m_146908_() * Math.PI / 180.0);
            m_20256_(m_20184_().m_82549_(new Vec3(dir.f_82479_ * cos - dir.f_82481_ * sin, dir.f_82480_,
                    dir.f_82481_ * cos + dir.f_82479_ * sin)));
        }
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 motion = m_20184_();
        double y = flying ? motion.f_82480_ : motion.f_82480_ - 0.08;
        m_20334_(motion.f_82479_ * friction, y * 0.98, motion.f_82481_ * friction);
    }

    // saving

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Attributes, sleeping position and the hurt-by timestamp are not saved here, though the
        // game saves them.
        tag.m_128350_("Health", health);
        tag.m_128350_("AbsorptionAmount", absorption);
        tag.m_128376_("HurtTime", (short) f_20916_);
        tag.m_128376_("DeathTime", (short) f_20919_);
        if (!activeEffects.isEmpty()) {
            net.minecraft.nbt.ListTag list = new net.minecraft.nbt.ListTag();
            for (MobEffectInstance effect : activeEffects.values()) list.add(effect.m_19555_(new CompoundTag()));
            tag.m_128365_("ActiveEffects", list);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        m_7911_(tag.m_128457_("AbsorptionAmount"));
        if (tag.m_128425_("ActiveEffects", 9)) {
            net.minecraft.nbt.ListTag list = tag.m_128437_("ActiveEffects", 10);
            for (int i = 0; i < list.size(); i++) {
                MobEffectInstance effect = MobEffectInstance.m_19560_(list.m_128728_(i));
                if (effect != null) activeEffects.put(effect.m_19544_(), effect);
            }
        }
        if (tag.m_128425_("Health", 99)) health = tag.m_128457_("Health");
        f_20916_ = tag.m_128451_("HurtTime");
        f_20919_ = tag.m_128451_("DeathTime");
    }
}

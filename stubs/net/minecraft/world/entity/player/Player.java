// Stand-in for Minecraft 1.20.1's Player: only the members Thaumic Concilium calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted"; // Forge
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    protected FoodData f_36097_ = new FoodData(); // foodData
    private final GameProfile gameProfile;
    public AbstractContainerMenu f_36096_; // containerMenu: null while no menu is open (the host has no inventory menu)
    public int f_36101_; // takeXpDelay
    public int f_36078_; // experienceLevel
    public int f_36079_; // totalExperience
    public float f_36080_; // experienceProgress
    private HumanoidArm mainArm = HumanoidArm.RIGHT;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.gameProfile = profile;
        // Uses the profile's id as it is, where Minecraft derives a name-based UUID when the
        // profile has no id.
        m_20084_(profile.getId());
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5, yRot, 0.0F);
    }

    public static AttributeSupplier.Builder m_36340_() { // createAttributes
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1);
    }

    public abstract boolean m_7500_(); // isCreative

    @Override
    public abstract boolean m_5833_(); // isSpectator

    public Inventory m_150109_() { // getInventory
        return inventory;
    }

    public Abilities m_150110_() { // getAbilities
        return abilities;
    }

    public FoodData m_36324_() { // getFoodData
        return f_36097_;
    }

    public GameProfile m_36316_() { // getGameProfile
        return gameProfile;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(gameProfile.getName());
    }

    @Override
    public SoundSource m_5720_() {
        return SoundSource.PLAYERS;
    }

    @Override
    public int m_6078_() { // getDimensionChangingDelay
        return 10;
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        // Never ticks food data, sleep or the open menu's validity, all of which Minecraft's
        // player tick does.
        f_19794_ = m_5833_();
        if (f_36101_ > 0) --f_36101_;
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    public void m_8107_() {
        inventory.m_36068_();
        super.m_8107_();
        if (m_6084_() && !m_5833_()) {
            for (Entity entity : m_9236_().m_45933_(this, m_20191_().m_82377_(1.0, 0.5, 1.0))) {
                if (!entity.m_213877_()) entity.m_6123_(this);
            }
        }
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        if (super.m_6673_(source)) return true;
        return abilities.f_35934_ && !source.m_276093_(DamageTypes.f_268724_) && !source.m_276093_(DamageTypes.f_268612_);
    }

    public InteractionResult m_36157_(Entity entity, InteractionHand hand) { // interactOn
        if (m_5833_()) return InteractionResult.PASS;
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, hand, entity);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        // Does not fall back to the held item's interaction with a living target when the entity
        // itself passes, as Minecraft does.
        return entity.m_6096_(this, hand);
    }

    public void m_5706_(Entity target) { // attack
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target)) || !target.m_6097_()) return;
        // Ignores attack cooldown, critical hits, sweeping, sprint knockback and fire aspect, all
        // of which Minecraft's attack applies.
        float damage = (float) m_21133_(Attributes.f_22281_);
        if (target instanceof LivingEntity living) damage += EnchantmentHelper.m_44833_(m_21205_(), living.m_6336_());
        if (damage <= 0.0F || !target.m_6469_(m_269291_().m_269075_(this), damage)) return;
        int knockback = EnchantmentHelper.m_44894_(this) + 0;
        if (knockback > 0 && target instanceof LivingEntity living) {
            float rad = m_146908_() * (float) Math.PI / 180F;
            living.m_147240_(knockback * 0.5F, Math.sin(rad), -Math.cos(rad));
        }
        m_21335_(target);
        m_19970_(this, target);
    }

    @Override
    public boolean m_142066_() {
        return !abilities.f_35934_ && super.m_142066_();
    }

    public boolean m_7099_(Player other) { // canHarmPlayer: the host keeps no scoreboard teams that could forbid it
        return other != null;
    }

    public void m_5661_(Component message, boolean actionBar) { // displayClientMessage: the client's part
    }

    public void m_213846_(Component message) { // sendSystemMessage: the client's part
    }

    public void m_6915_() { // closeContainer
        if (f_36096_ != null) f_36096_.m_6877_(this);
        f_36096_ = null;
    }

    public void m_6756_(int amount) { // giveExperiencePoints
        // Adds no score, posts no Forge XP events and plays no level-up sound, unlike Minecraft
        // with Forge.
        f_36080_ += (float) amount / m_36323_();
        f_36079_ = Math.max(0, Math.min(f_36079_ + amount, Integer.MAX_VALUE));
        while (f_36080_ < 0.0F) {
            float lost = f_36080_ * m_36323_();
            if (f_36078_ > 0) {
                --f_36078_;
                f_36080_ = 1.0F + lost / m_36323_();
            } else {
                f_36078_ = 0;
                f_36080_ = 0.0F;
            }
        }
        while (f_36080_ >= 1.0F) {
            f_36080_ = (f_36080_ - 1.0F) * m_36323_();
            ++f_36078_;
            f_36080_ /= m_36323_();
        }
    }

    public int m_36323_() { // getXpNeededForNextLevel
        return f_36078_ >= 30 ? 112 + (f_36078_ - 30) * 9 : f_36078_ >= 15 ? 37 + (f_36078_ - 15) * 5 : 7 + f_36078_ * 2;
    }

    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) { // drop
        return m_7197_(stack, false, traceItem);
    }

    public ItemEntity m_7197_(ItemStack stack, boolean randomly, boolean traceItem) { // drop
        if (stack.m_41619_() || m_9236_().f_46443_) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.m_32010_(40);
        if (traceItem) item.m_32052_(m_20148_());
        if (randomly) {
            float speed = f_19796_.m_188501_() * 0.5F;
            float angle = f_19796_.m_188501_() * (float) Math.PI * 2.0F;
            item.m_20334_(-Math.sin(angle) * speed, 0.2, Math.cos(angle) * speed);
        } else {
            float rad = (float) Math.PI / 180F;
            item.m_20334_(-Math.sin(m_146908_() * rad) * Math.cos(m_146909_() * rad) * 0.3, -Math.sin(m_146909_() * rad) * 0.3 + 0.1,
                    Math.cos(m_146908_() * rad) * Math.cos(m_146909_() * rad) * 0.3);
        }
        m_9236_().m_7967_(item);
        return item;
    }

    public boolean m_36204_(BlockPos pos, Direction side, ItemStack stack) { // mayUseItemAt
        // Ignores the position, side and stack, so adventure-mode placement tags never allow a use
        // here.
        return abilities.f_35938_;
    }

    public boolean m_36187_(Level level, BlockPos pos, GameType type) { // blockActionRestricted
        if (type != GameType.ADVENTURE && type != GameType.SPECTATOR) return false;
        if (type == GameType.SPECTATOR) return true;
        // A non-builder in adventure mode is always restricted here, while Minecraft lets a held
        // item's break tag allow the block.
        return !m_36326_();
    }

    public boolean m_36326_() { // mayBuild
        return abilities.f_35938_;
    }

    // equipment

    @Override
    public Iterable<ItemStack> m_6168_() {
        // Returns a copy, where Minecraft returns the live armor list.
        return List.copyOf(inventory.f_35975_);
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        if (slot == EquipmentSlot.MAINHAND) return inventory.m_36056_();
        if (slot == EquipmentSlot.OFFHAND) return inventory.f_35976_.get(0);
        return inventory.f_35975_.get(slot.m_20749_());
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.f_35974_.set(inventory.f_35977_, stack);
        else if (slot == EquipmentSlot.OFFHAND) inventory.f_35976_.set(0, stack);
        else inventory.f_35975_.set(slot.m_20749_(), stack);
    }

    public HumanoidArm m_5737_() { // getMainArm
        // Always right-handed, while Minecraft reads the main arm from synced entity data.
        return mainArm;
    }

    @Override
    protected void m_5907_() {
        // Drops everything regardless of the keepInventory rule and destroys no vanishing-cursed
        // items, unlike Minecraft.
        inventory.m_36071_();
    }

    // saving

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Inventory", inventory.m_36026_(new net.minecraft.nbt.ListTag()));
        tag.m_128405_("SelectedItemSlot", inventory.f_35977_);
        tag.m_128350_("XpP", f_36080_);
        tag.m_128405_("XpLevel", f_36078_);
        tag.m_128405_("XpTotal", f_36079_);
        f_36097_.m_38719_(tag);
        abilities.m_35945_(tag);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inventory.m_36035_(tag.m_128437_("Inventory", 10));
        inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
        f_36080_ = tag.m_128457_("XpP");
        f_36078_ = tag.m_128451_("XpLevel");
        f_36079_ = tag.m_128451_("XpTotal");
        f_36097_.m_38715_(tag);
        abilities.m_35950_(tag);
    }
}

/*
 * Defines a wand-carrying mob that trades with players who have completed a research entry and
 * fights cultists, undead, eldritch and tainted mobs. A single customer field ties interaction, AI
 * and ticking together: m_6071_ sets it and opens a ThaumaturgeMenu, the goals hold the mob still
 * and pause combat while it is set, and m_8119_ clears it once that menu check fails. A synced
 * anger counter is set on every Thaumaturge near a player who hurts one. While it is positive,
 * players become targets and trading is refused until it counts down. Spawning equips a fire-focus
 * casting wand, which selects the ember volley over melee.
 */
package dorvefen;

import java.util.EnumSet;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveThroughVillageGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.BrainyZombieEntity;
import tc4revival.content.CastingWandItem;
import tc4revival.content.CultistEntity;
import tc4revival.content.EmberEntity;
import tc4revival.content.ResearchNotesItem;
import tc4revival.content.TCItems;
import tc4revival.content.TCSounds;
import tc4revival.content.WandFocusItem;
import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.PlayerKnowledge;
import tc4revival.research.ResearchCatalogs;
import tc4revival.research.ResearchNote;
import tc4revival.research.ResearchNoteNbt;

import thaumcraft.api.ThaumcraftApiHelper;
import thaumcraft.api.entities.IEldritchMob;
import thaumcraft.api.entities.ITaintedMob;

public final class Thaumaturge extends Monster implements RangedAttackMob {
    /**
     * Synced counter. Zero means calm. Any positive value makes players valid targets and blocks
     * trading.
     */
    private static final EntityDataAccessor<Integer> ANGER = SynchedEntityData.m_135353_(Thaumaturge.class, EntityDataSerializers.f_135028_);
    /**
     * The player this mob is trading with, or null. m_6071_ sets it only when it is null. m_8119_
     * clears it once that player's open menu no longer passes the ThaumaturgeMenu check.
     */
    Player customer;

    public Thaumaturge(EntityType<? extends Thaumaturge> type, Level level) {
        super(type, level);
        m_21553_(false);
        if (m_21573_() instanceof GroundPathNavigation path) path.m_26477_(true);
    }

    public static AttributeSupplier.Builder attributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, 20.0).m_22268_(Attributes.f_22281_, 6.0).m_22268_(Attributes.f_22279_, 0.4);
    }
    @Override protected void m_8097_() { super.m_8097_(); f_19804_.m_135372_(ANGER, 0); }
    public int anger() { return f_19804_.m_135370_(ANGER); }
    @Override protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        // Runs only while the main hand holds a CastingWandItem, such as the wand from m_6518_,
        // and nobody is trading. Overriding m_8045_ with the same check means that opening a trade
        // or losing the wand ends an attack already in progress.
        f_21345_.m_25352_(1, new RangedAttackGoal(this, 1.0, 20, 40, 24.0F) {
            @Override public boolean m_8036_() { return customer == null && m_21205_().m_41720_() instanceof CastingWandItem && super.m_8036_(); }
            @Override public boolean m_8045_() { return m_8036_(); }
        });
        // The mirror case: melee applies only without a wand, so at most one of the two attack
        // goals can start.
        f_21345_.m_25352_(2, new MeleeAttackGoal(this, 0.6, false) {
            @Override public boolean m_8036_() { return customer == null && !(m_21205_().m_41720_() instanceof CastingWandItem) && super.m_8036_(); }
            @Override public boolean m_8045_() { return m_8036_(); }
        });
        // Stands still and faces the player while a trade screen is open
        f_21345_.m_25352_(0, new Goal() {
            { m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK)); }
            // Shares priority 0 with FloatGoal and claims MOVE and LOOK. While customer is set,
            // each m_8037_ stops the navigator and turns toward that player.
            @Override public boolean m_8036_() { return customer != null; }
            @Override public void m_8037_() { m_21573_().m_26573_(); m_21563_().m_24960_(customer, 30.0F, 30.0F); }
        });
        f_21345_.m_25352_(5, new OpenDoorGoal(this, true));
        f_21345_.m_25352_(6, new MoveTowardsRestrictionGoal(this, 0.5));
        f_21345_.m_25352_(6, new MoveThroughVillageGoal(this, 1.0, false, 4, () -> false));
        f_21345_.m_25352_(9, new RandomStrollGoal(this, 0.6));
        f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 3.0F, 1.0F));
        f_21345_.m_25352_(10, new LookAtPlayerGoal(this, Mob.class, 8.0F));
        f_21345_.m_25352_(11, new RandomLookAroundGoal(this));
        f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // These mobs are targeted without any provocation.
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false, target -> target instanceof CultistEntity || target instanceof Zombie || target instanceof AbstractSkeleton || target instanceof BrainyZombieEntity
                || target instanceof IEldritchMob || target instanceof ITaintedMob));
        // Players are targeted only while anger is positive. When anger reaches zero, m_8119_
        // drops a player target.
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, target -> anger() > 0));
    }
    /**
     * Adds 2 to the inherited value but never returns more than 20.
     */
    @Override public int m_21230_() { return Math.min(20, super.m_21230_() + 2); }
    /**
     * Returns false whenever a customer is set, whatever the distance.
     */
    @Override public boolean m_6785_(double distance) { return customer == null && super.m_6785_(distance); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // When f_46443_ is set, only the particle effect runs, gated by m_188503_(15) == 0, and
        // every state change below is skipped.
        if (m_9236_().f_46443_) {
            if (anger() > 0 && f_19796_.m_188503_(15) == 0) m_9236_().m_7106_(ParticleTypes.f_123792_, m_20208_(1.0), m_20187_() + 0.5, m_20262_(1.0), 0.0, 0.0, 0.0);
            return;
        }
        if (anger() > 0) {
            // Counts down by one per call. angerAt sets 400 plus m_188503_(400).
            f_19804_.m_135381_(ANGER, anger() - 1);
            // Once calm, a player target and the m_6703_ value are both cleared. Non-player
            // targets are kept.
            if (anger() == 0 && m_5448_() instanceof Player) { m_6710_(null); m_6703_(null); }
        }
        // Calls m_5634_(1.0F) on every 40th value of f_19797_.
        if (f_19797_ % 40 == 0) m_5634_(1.0F);
        // Drops the customer if m_6084_ fails for them, their f_36096_ is not a ThaumaturgeMenu,
        // or that menu's m_6875_ rejects them. This lets the combat goals start again.
        if (customer != null && (!customer.m_6084_() || !(customer.f_36096_ instanceof ThaumaturgeMenu menu) || !menu.m_6875_(customer))) customer = null;
    }

    private void angerAt(Player player) {
        f_19804_.m_135381_(ANGER, 400 + f_19796_.m_188503_(400));
        m_6710_(player);
        // Calls m_6915_ on the current customer. The field itself is left for m_8119_ to clear on
        // a later call.
        if (customer != null) customer.m_6915_();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        boolean hurt = super.m_6469_(source, amount);
        // Anger spreads only when damage actually landed, m_7639_ is a Player, and f_46443_ is
        // false.
        if (hurt && source.m_7639_() instanceof Player player && !m_9236_().f_46443_) {
            // Every Thaumaturge in the box from m_82377_(32.0, 16.0, 32.0) gets its own fresh
            // random anger and targets the attacker.
            for (Thaumaturge friend : m_9236_().m_45976_(Thaumaturge.class, m_20191_().m_82377_(32.0, 16.0, 32.0))) friend.angerAt(player);
            angerAt(player);
        }
        return hurt;
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Sneaking via m_6144_, or holding Items.f_42656_, bypasses trading and uses the inherited
        // interaction.
        if (player.m_6144_() || player.m_21120_(hand).m_150930_(Items.f_42656_)) return super.m_6071_(player, hand);
        // Only one customer at a time, and none while angry.
        if (anger() > 0 || customer != null) return InteractionResult.PASS;
        if (player instanceof ServerPlayer server) {
            // Knowledge is looked up by the player's m_20148_(). A missing snapshot is handled the
            // same as unfinished research.
            PlayerKnowledge knowledge = KnowledgeSavedData.get(server.f_8924_).snapshot(player.m_20148_()).orElse(null);
            if (knowledge == null || !ResearchCatalogs.rules().completed(knowledge, "thaumicconcilium:THAUMATURGES")) {
                // The translation key suffix comes from m_188503_(4), so it is 0 to 3.
                player.m_213846_(Component.m_237115_("tc.thaumaturge.taunt." + f_19796_.m_188503_(4)).m_130940_(ChatFormatting.DARK_PURPLE));
                return InteractionResult.m_19078_(m_9236_().f_46443_);
            }
            // The customer is claimed before the screen opens, which makes the stand-still goal
            // take over and the attack goals stop.
            customer = player;
            // The extra buffer carries this entity's m_19879_() along with the menu.
            NetworkHooks.openScreen(server, new SimpleMenuProvider((id, inventory, ignored) -> new ThaumaturgeMenu(id, inventory, this), m_5446_()), buffer -> buffer.writeInt(m_19879_()));
            // Checking f_36096_ confirms the menu actually opened before the player is told that
            // nothing new can be taught.
            if (server.f_36096_ instanceof ThaumaturgeMenu && allTeachingKnown(server)) {
                player.m_213846_(Component.m_237115_("tc.thaumaturge.no_more").m_130940_(ChatFormatting.DARK_PURPLE));
            }
        }
        // Non-server players also reach this line and return the same sided result with no side
        // effects.
        return InteractionResult.m_19078_(m_9236_().f_46443_);
    }

    // True when every teachable research is completed or already held as research notes
    private static boolean allTeachingKnown(ServerPlayer player) {
        for (String shortKey : List.of("VISCONDUCTOR", "POSITIVEBURSTFOCI", "IMPULSEFOCI")) {
            String key = "thaumicconcilium:" + shortKey;
            if (ThaumcraftApiHelper.isResearchComplete(player, key)) continue;
            boolean found = false;
            // Scans every inventory slot and decodes each research-notes stack with the aspect
            // catalog. For example, if VISCONDUCTOR is complete and a POSITIVEBURSTFOCI note is
            // held but IMPULSEFOCI is neither, the method returns false.
            for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
                ItemStack stack = player.m_150109_().m_8020_(slot);
                if (stack.m_41720_() instanceof ResearchNotesItem) {
                    Optional<ResearchNote> note = ResearchNoteNbt.read(stack.m_41783_(), TCAspects.catalog()).note();
                    if (note.map(n -> key.equals(n.key())).orElse(false)) { found = true; break; }
                }
            }
            if (!found) return false;
        }
        return true;
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData group, CompoundTag tag) {
        SpawnGroupData result = super.m_6518_(level, difficulty, reason, group, tag);
        // A new wand is built for each spawn. Holding a CastingWandItem is what enables the ranged
        // goal instead of melee.
        ItemStack wand = new ItemStack(TCItems.CASTING_WAND.get());
        WandFocusItem.attach(wand, new ItemStack(TCItems.FIRE_FOCUS.get()));
        CastingWandItem item = (CastingWandItem) TCItems.CASTING_WAND.get();
        for (Aspect aspect : TCAspects.catalog().primals()) {
            int vis = switch (aspect.tag()) {
                // Ignis gets 25, aer and ordo get m_188503_(4), and the others get 2 plus
                // m_188503_(6). Each is multiplied by 100 for addVis, so ignis stores 2500.
                case "ignis" -> 25; case "aer", "ordo" -> f_19796_.m_188503_(4); default -> 2 + f_19796_.m_188503_(6);
            };
            item.addVis(wand, aspect, vis * 100, false, true);
        }
        m_8061_(EquipmentSlot.MAINHAND, wand);
        // Registers 0.1F for the main-hand slot through m_21409_.
        m_21409_(EquipmentSlot.MAINHAND, 0.1F);
        return result;
    }

    @Override
    public void m_6504_(LivingEntity target, float distance) {
        // Each call fires five embers, each aimed separately.
        for (int i = 0; i < 5; i++) {
            EmberEntity ember = new EmberEntity(m_9236_(), this, 20.0F, 3.0F, 0, 20);
            // Aims at the target's position shifted by its x and z motion, with y motion dropped,
            // so a moving target is led by one step of its current velocity.
            Vec3 direction = target.m_20182_().m_82520_(target.m_20184_().f_82479_, 0.0, target.m_20184_().f_82481_).m_82546_(m_20182_());
            ember.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_, 1.5F, 4.5F);
            // Moves each ember forward once by its new motion before it is added, so it starts
            // ahead of the caster.
            ember.m_146884_(ember.m_20182_().m_82549_(ember.m_20184_()));
            m_9236_().m_7967_(ember);
        }
        m_5496_(TCSounds.FIRE_LOOP.get(), 0.4F, 1.0F + f_19796_.m_188501_() * 0.1F);
        m_6674_(InteractionHand.MAIN_HAND);
    }

    @Override protected SoundEvent m_7515_() { return ConciliumSounds.THINK.get(); }
    @Override public int m_8100_() { return 100; }
    @Override
    protected void m_7472_(DamageSource source, int looting, boolean hit) {
        int count = f_19796_.m_188503_(2) + looting;
        // Zero count drops nothing. The stack is passed to m_5552_ with 1.5F.
        if (count > 0) m_5552_(new ItemStack(TCItems.KNOWLEDGE_FRAGMENT.get(), count), 1.5F);
        super.m_7472_(source, looting, hit);
    }
    @Override public void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128405_("Anger", anger()); }
    /**
     * Bounded to 0 to 800, so a negative stored value loads as 0 and a larger one loads as 800.
     */
    @Override public void m_7378_(CompoundTag tag) { super.m_7378_(tag); f_19804_.m_135381_(ANGER, Math.max(0, Math.min(800, tag.m_128451_("Anger")))); }
}

/*
 * Defines a hostile humanoid mob that fights players, cultists and Thaumaturge mobs in melee.
 * Spawning hands it a randomly chosen void hoe or shovel. On the server, each tick it may mount a
 * nearby attacker and strike it at random intervals until it falls off, and it keeps that interval
 * across saves. On death it drops either a research note carrying a hint flag or knowledge
 * fragments, followed by the inherited drops.
 */
package dorvefen;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveThroughVillageGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import tc4revival.aspect.TCAspects;
import tc4revival.config.TCConfig;
import tc4revival.content.CultistEntity;
import tc4revival.content.ResearchNotesItem;
import tc4revival.content.TCItems;
import tc4revival.content.VoidEquipment;
import tc4revival.research.ResearchCatalogs;
import tc4revival.research.ResearchDefinition;
import tc4revival.research.ResearchNotes;

public final class MadThaumaturge extends Monster {
    /**
     * Ticks left before the next hit while riding; tick keeps it within 0..19, and loading clamps
     * stored values to the same range.
     */
    private int ridingAttackDelay;

    public MadThaumaturge(EntityType<? extends MadThaumaturge> type, Level level) {
        super(type, level);
        m_21553_(false);
    }

    public static AttributeSupplier.Builder attributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22277_, 40.0D)
                .m_22268_(Attributes.f_22279_, 0.4D).m_22268_(Attributes.f_22281_, 5.0D);
    }

    protected void m_8099_() {
        // A lower number takes precedence: floating beats melee, which beats wandering and looking
        // around.
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, false));
        f_21345_.m_25352_(5, new MoveTowardsRestrictionGoal(this, 1.0D));
        f_21345_.m_25352_(6, new MoveThroughVillageGoal(this, 1.0D, false, 4, () -> false));
        f_21345_.m_25352_(7, new RandomStrollGoal(this, 1.0D));
        f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8f));
        f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        // Retaliation comes first; players, cultists and Thaumaturge mobs share priority 2.
        f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, CultistEntity.class, true));
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Thaumaturge.class, true));
    }

    @Override
    public int m_21230_() {
        // Adds 2 to the inherited value but never passes 20; e.g. an inherited 19 yields 20.
        return Math.min(20, super.m_21230_() + 2);
    }

    @Override
    public boolean m_6573_(Player player) {
        return !m_21523_();
    }

    @Override
    public double m_6049_() {
        // Returns -1.5 while m_20159_() holds, the same condition tick checks before it reads the
        // vehicle.
        return m_20159_() ? -1.5D : 0.0D;
    }

    public void equip() {
        // A single random boolean picks hoe or shovel, each half the time.
        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(TCItems.voidTool(f_19796_.m_188499_()
                ? VoidEquipment.Tool.HOE : VoidEquipment.Tool.SHOVEL)));
        m_21409_(EquipmentSlot.MAINHAND, 0.05F);
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType reason, SpawnGroupData group, CompoundTag tag) {
        SpawnGroupData data = super.m_6518_(level, difficulty, reason, group, tag);
        // Equips after the inherited setup so spawned mobs carry the tool, and returns the
        // inherited group data unchanged.
        equip();
        return data;
    }

    public void m_8119_() {
        super.m_8119_();
        // The riding logic runs only when the level's f_46443_ flag is false.
        if (m_9236_().f_46443_) return;
        if (ridingAttackDelay > 0) ridingAttackDelay--;
        // The mount roll passes on 91..99 out of 0..99, 9 chances in 100 per tick, and also needs
        // the target alive, carrying nobody, and m_20280_ under 4.
        LivingEntity target = m_21188_();
        // occasionally climbs onto whoever hurt it and keeps attacking from there
        if (!m_20159_() && target != null && target.m_6084_() && !target.m_20160_()
                && m_20280_(target) < 4.0D && f_19796_.m_188503_(100) > 90) m_7998_(target, true);
        if (m_20159_()) {
            Entity vehicle = m_20202_();
            // A missing or dead vehicle ends the ride at once.
            if (vehicle == null || !vehicle.m_6084_()) {
                m_8127_();
            } else if (ridingAttackDelay == 0) {
                // The next hit comes 10 to 19 ticks later, and after each hit there is a 20%
                // chance to dismount.
                ridingAttackDelay = 10 + f_19796_.m_188503_(10);
                m_7327_(vehicle);
                if (f_19796_.m_188501_() < 0.2F) m_8127_();
            }
        }
    }

    protected SoundEvent m_7515_() {
        return ConciliumSounds.SAD.get();
    }

    protected SoundEvent m_5592_() {
        return ConciliumSounds.SAD.get();
    }

    protected float m_6121_() {
        return 0.3F;
    }

    public int m_8100_() {
        return 100;
    }

    @Override
    protected void m_7472_(DamageSource damage, int looting, boolean recentlyHit) {
        // The note branch wins on 8 or 9 out of 0..9, a 20% chance; otherwise fragments drop.
        if (f_19796_.m_188503_(10) > 7) {
            int roll = f_19796_.m_188503_(10);
            // The second roll maps 0-3 to REFLECTIONFOCI (40%), and 4-5 to BOTTLEOFTHICKTAINT, 6-7
            // to RUNICWINDINGS, 8-9 to DESTCRYSTAL (20% each); the hint key below uses the same
            // cut-offs.
            String name = roll <= 3 ? "REFLECTIONFOCI" : roll <= 5 ? "BOTTLEOFTHICKTAINT" : roll <= 7 ? "RUNICWINDINGS" : "DESTCRYSTAL";
            String hint = roll <= 3 ? "REFLECTION_HINT" : roll <= 5 ? "THICK_TAINT_HINT" : roll <= 7 ? "WINDINGS_HINT" : "DEST_CRYSTAL_HINT";
            Optional<ResearchDefinition> def = ResearchCatalogs.catalog().find("thaumicconcilium:" + name);
            // Nothing drops if the research is missing from the catalog or generate yields no
            // note; a produced note gets its hint key set true and drops 1.5 above the mob.
            def.flatMap(value -> new ResearchNotes(TCAspects.catalog()).generate(value,
                            f_19796_::m_188503_, TCConfig.SERVER.randomizedResearchNotes.get()))
                    .ifPresent(note -> { ItemStack stack = ResearchNotesItem.create(note); stack.m_41784_().m_128379_(hint, true); m_5552_(stack, 1.5F); });
        } else {
            // The count is 0 or 1 plus looting, e.g. looting 2 gives 2 or 3; a count of 0 drops
            // nothing.
            int count = f_19796_.m_188503_(2) + looting;
            if (count > 0) m_5552_(new ItemStack(TCItems.KNOWLEDGE_FRAGMENT.get(), count), 1.5F);
        }
        // The inherited drops run after either branch.
        super.m_7472_(damage, looting, recentlyHit);
    }

    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("RidingAttackDelay", ridingAttackDelay);
    }

    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Clamped to 0..19, the range tick assigns, so a stored 35 loads as 19 and a negative
        // value as 0.
        ridingAttackDelay = Math.max(0, Math.min(19, tag.m_128451_("RidingAttackDelay")));
    }
}

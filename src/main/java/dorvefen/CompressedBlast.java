/*
 * A spell projectile that starts at the caster's eye position, moves along their look direction
 * and acts when its randomized lifetime runs out. initialize sets its owner, position, motion, a
 * copied firework stack and three focus flags. Each tick then moves it, pulls mobs in when vacuum
 * is on and, once expired, broadcasts entity event 17 and applies one end effect. The firework
 * slot lives in synced entity data so the client-side event handler can read it, and every field
 * is saved to and restored from NBT.
 */
package dorvefen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.network.NetworkHooks;

import tc4revival.content.CastingWandItem;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.WandFocusItem;

import thaumcraft.api.wands.WandActors;

public final class CompressedBlast extends Projectile {
    /**
     * Synced so the client handler for event 17 can read the stack; an empty stack marks a plain
     * blast rather than a firework one.
     */
    private static final EntityDataAccessor<ItemStack> FIREWORK =
            SynchedEntityData.m_135353_(CompressedBlast.class, EntityDataSerializers.f_135033_);

    /**
     * Ticks since spawn, counted on both sides; it sets the five-tick particle and sound rhythm
     * and is compared with lifetime on the server.
     */
    private int age;
    /**
     * The default of 20 only lasts until initialize or loading replaces it.
     */
    private int lifetime = 20;
    /**
     * Whole-number focus potency, never negative; it sizes the explosion and the pneumatic
     * knockback.
     */
    private int power;
    private boolean vacuum;
    private boolean pneumatic;
    private boolean flashbang;

    public CompressedBlast(EntityType<? extends CompressedBlast> type, Level level) {
        super(type, level);
    }

    /**
     * Registers the firework slot with an empty default, which must exist before initialize or
     * loading writes to it.
     */
    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(FIREWORK, ItemStack.f_41583_);
    }

    /**
     * The wand's item must be a CastingWandItem, since the cast throws for any other item.
     */
    public void initialize(Player caster, ItemStack wand, ItemStack firework) {
        CastingWandItem castingWand = (CastingWandItem) wand.m_41720_();
        ItemStack focus = WandFocusItem.attached(wand);
        m_5602_(WandActors.resolve(caster));
        m_6034_(caster.m_20185_(), caster.m_20188_(), caster.m_20189_());
        m_20256_(caster.m_20154_());
        // Stores a copy so later changes to the caller's stack do not reach the blast.
        f_19804_.m_135381_(FIREWORK, firework.m_41777_());
        // Truncates potency, e.g. 2.7 becomes 2, and raises negatives to 0.
        power = Math.max(0, (int) castingWand.focusPotency(wand, caster));
        vacuum = SignalFocus.has(focus, "vacuum");
        pneumatic = SignalFocus.has(focus, "pneumo_strike");
        flashbang = SignalFocus.has(focus, "flashbang");
        // Example: no firework, random roll 7 and two EXTEND upgrades give 5 + 7 + 20 = 32 ticks;
        // a firework triples the base from 5 to 15.
        lifetime = 5 * (firework.m_41619_() ? 1 : 3) + f_19796_.m_188503_(20)
                + 10 * castingWand.focusUpgrade(wand, FocusUpgrade.EXTEND);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The next position is checked before moving, so on the server the blast is removed
        // instead of moving into a spot that fails either block-position check.
        Vec3 next = m_20182_().m_82549_(m_20184_());
        if (!m_9236_().f_46443_ && (!m_9236_().m_46805_(BlockPos.m_274446_(next)) || m_9236_().m_151570_(BlockPos.m_274446_(next)))) {
            m_146870_();
            return;
        }
        m_6478_(MoverType.SELF, m_20184_());
        m_37283_();
        age++;
        // Clients only draw a trail plus an extra particle every fifth tick and then return; the
        // pull, sound, expiry and end effects run only on the server.
        if (m_9236_().f_46443_) {
            m_9236_().m_7106_(ParticleTypes.f_123815_, m_20185_(), m_20186_(), m_20189_(),
                    f_19796_.m_188583_() * 0.05D, -m_20184_().f_82480_ * 0.5D, f_19796_.m_188583_() * 0.05D);
            if (age % 5 == 0) {
                m_9236_().m_7106_(ParticleTypes.f_123744_, m_20185_(), m_20186_(), m_20189_(), 0.0D, 0.0D, 0.0D);
            }
            return;
        }
        // Pulls every non-player living entity in the box grown by 4 toward the blast at speed 2
        // each tick, setting f_19864_ just as the pneumatic branch does.
        if (vacuum) {
            for (LivingEntity target : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(4.0))) {
                if (target instanceof Player) {
                    continue;
                }
                target.m_20256_(m_20182_().m_82546_(target.m_20182_()).m_82541_().m_82490_(2.0D));
                target.f_19864_ = true;
            }
        }
        if (age % 5 == 0) {
            // Pitch is 2.6 plus 0.8 times the difference of two random floats, so it stays between
            // 1.8 and 3.4.
            m_5496_(ConciliumSounds.THUMP.get(), 0.9F, 2.6F + (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.8F);
        }
        if (age > lifetime) {
            // Broadcast before the effect and removal so clients still have the entity when they
            // show the burst.
            m_9236_().m_7605_(this, (byte) 17);
            // Without a firework, pneumatic knockback replaces the explosion; with a firework only
            // flashbang has any effect, otherwise the burst is purely visual.
            if (f_19804_.m_135370_(FIREWORK).m_41619_()) {
                if (pneumatic) {
                    for (LivingEntity target : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(10.0))) {
                        // Horizontal unit direction away from the blast; with power 2 a target
                        // gets 1.0 outward along it and 1.0 upward.
                        Vec3 direction = new Vec3(target.m_20185_() - m_20185_(), 0.0D, target.m_20189_() - m_20189_()).m_82541_();
                        target.m_20334_(direction.f_82479_ * 0.5D * power, 0.5D * power, direction.f_82481_ * 0.5D * power);
                        target.f_19864_ = true;
                    }
                } else {
                    // Block damage follows the mob griefing event; the radius is 1 + power, so
                    // power 2 gives 3.
                    boolean grief = ForgeEventFactory.getMobGriefingEvent(m_9236_(), this);
                    m_9236_().m_254849_(this, m_20185_(), m_20186_(), m_20189_(),
                            1 + power, grief ? Level.ExplosionInteraction.MOB : Level.ExplosionInteraction.NONE);
                }
            } else if (flashbang) {
                for (LivingEntity target : m_9236_().m_45976_(LivingEntity.class, m_20191_().m_82400_(10.0))) {
                    // Given to every living entity in range, players included, for 100 ticks at
                    // amplifier 3.
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 100, 3));
                }
            }
            m_146870_();
        }
    }

    @Override
    public void m_7822_(byte event) {
        if (event == 17 && m_9236_().f_46443_) {
            ItemStack firework = f_19804_.m_135370_(FIREWORK);
            Vec3 motion = m_20184_();
            if (!firework.m_41619_()) {
                m_9236_().m_7228_(m_20185_(), m_20186_(), m_20189_(), motion.f_82479_, motion.f_82480_, motion.f_82481_,
                        firework.m_41784_().m_128469_("Fireworks"));
            } else {
                m_9236_().m_7106_(ParticleTypes.f_123813_, m_20185_(), m_20186_(), m_20189_(), 0.0D, 0.0D, 0.0D);
            }
        } else {
            super.m_7822_(event);
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Life", age);
        tag.m_128405_("LifeTime", lifetime);
        tag.m_128405_("power", power);
        tag.m_128379_("vacuum", vacuum);
        tag.m_128379_("pneumoStrike", pneumatic);
        tag.m_128379_("flashbang", flashbang);
        tag.m_128365_("FireworksItem", f_19804_.m_135370_(FIREWORK).m_41739_(new CompoundTag()));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Clamps the restored values so a missing or edited tag cannot give a negative age or
        // power or a lifetime below 1; missing keys read as 0 or false.
        age = Math.max(0, tag.m_128451_("Life"));
        lifetime = Math.max(1, tag.m_128451_("LifeTime"));
        power = Math.max(0, tag.m_128451_("power"));
        vacuum = tag.m_128471_("vacuum");
        pneumatic = tag.m_128471_("pneumoStrike");
        flashbang = tag.m_128471_("flashbang");
        f_19804_.m_135381_(FIREWORK, ItemStack.m_41712_(tag.m_128469_("FireworksItem")));
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}

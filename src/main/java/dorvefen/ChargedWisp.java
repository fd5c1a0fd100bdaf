/*
 * Short-lived projectile that drifts along its launch direction and, on each server tick, strikes
 * the living entities within four blocks of its box other than its source and the source's allies.
 * Each hit deals damage, applies a strong exhaustion effect and draws an arc tinted by the wisp's
 * aspect colour. initialize sets the owner, aspect, power, lifetime and velocity after
 * construction; without it the wisp keeps aspect "aer", a 40-tick lifetime, zero power and the
 * default motion. The aspect is in synced entity data so the client renderer can tint it, while
 * age, lifetime and power stay server-side and persist through the save tag.
 */
package dorvefen;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

import tc4revival.aspect.TCAspects;
import tc4revival.content.TCEffects;
import tc4revival.content.TCSounds;

public final class ChargedWisp extends Projectile {
    /**
     * Synced string holding the aspect key; it is the only wisp state the client sees, and both
     * the tick and the renderer look it up in the aspect catalog.
     */
    private static final EntityDataAccessor<String> ASPECT =
            SynchedEntityData.m_135353_(ChargedWisp.class, EntityDataSerializers.f_135030_);

    private int age;
    /**
     * Default used only until initialize or a load replaces it.
     */
    private int lifetime = 40;
    private int power;

    public ChargedWisp(EntityType<? extends ChargedWisp> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        // Registers the synced aspect with its default, which a wisp that is never initialized
        // keeps.
        this.f_19804_.m_135372_(ASPECT, "aer");
    }

    public String aspectTag() {
        return this.f_19804_.m_135370_(ASPECT);
    }

    public void initialize(Entity source, String aspect, int power, int extraSeconds) {
        this.m_5602_(source);
        this.f_19804_.m_135381_(ASPECT, aspect);
        // Negative power is clamped to 0, so damage is never below 10 and the effect duration
        // never negative.
        this.power = Math.max(0, power);
        // Between 20 and 39 ticks plus 20 per extra second; for example extraSeconds 2 with a roll
        // of 7 gives 20 + 7 + 40 = 67 ticks.
        this.lifetime = 20 + this.f_19796_.m_188503_(20) + 20 * Math.max(0, extraSeconds);
        // The source's look vector is unit length, so the wisp moves one block per tick in the
        // direction the source faces.
        this.m_20256_(source.m_20154_());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only the server expires the wisp, either when its block is unloaded or by age; the
        // post-increment means that with lifetime 40 the ticks with age 0 to 40 pass and the wisp
        // is discarded on the 42nd tick.
        if (!this.m_9236_().f_46443_ && (!this.m_9236_().m_46805_(this.m_20183_()) || this.age++ > this.lifetime)) {
            this.m_146870_();
            return;
        }
        // Movement runs on both sides so the client keeps the wisp's position in step between
        // updates.
        this.m_6478_(MoverType.SELF, this.m_20184_());
        if (this.m_9236_().f_46443_) {
            return;
        }
        // Aspects missing from the catalog fall back to white arcs.
        int color = TCAspects.catalog().find(this.aspectTag())
                .map(aspect -> aspect.color())
                .orElse(16777215);
        Entity source = this.m_19749_();
        for (LivingEntity entity : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(4.0D))) {
            // The source may be null, for example after a load; then only the source check is
            // skipped and every nearby entity is a target.
            if (entity == source || source != null && source.m_7307_(entity)) {
                continue;
            }
            // A boss that short-circuits the wisp ends it at once, so later entities in the list
            // are not hit this tick.
            if (entity instanceof BrightestOne boss && boss.shortCircuit(this)) {
                this.m_146870_();
                return;
            }
            entity.m_6469_(this.m_269291_().m_269104_(this, source), 10 + this.power);
            // The long multiply avoids int overflow and the min caps it; power 3 gives 3000 ticks
            // at amplifier 30, and power 0 gives a zero duration.
            MobEffectInstance exhaustion = new MobEffectInstance(TCEffects.INFECTIOUS_VIS_EXHAUST.get(), (int) Math.min(Integer.MAX_VALUE, 1000 * (long) this.power), 30);
            // An empty curative list means no item can clear the effect.
            exhaustion.setCurativeItems(List.of());
            entity.m_7292_(exhaustion);
            // The arc runs from a random point up to one block off the target's position to the
            // wisp's mid-height.
            ConciliumArcNetwork.emit(this.m_9236_(),
                    entity.m_20182_().m_82520_(this.f_19796_.m_188501_(), this.f_19796_.m_188501_(), this.f_19796_.m_188501_()),
                    this.m_20182_().m_82520_(0.0D, this.m_20192_() / 2.0F, 0.0D), color, 0.1F);
            // On average one hit in fifty plays the sound, with pitch varied by up to 0.2 either
            // way.
            if (this.f_19796_.m_188503_(50) == 0) {
                this.m_5496_(TCSounds.JACOBS.get(), 0.5F, 1.0F + (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2F);
            }
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Life", this.age);
        tag.m_128405_("LifeTime", this.lifetime);
        tag.m_128405_("power", this.power);
        tag.m_128359_("type", this.aspectTag());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Clamping keeps a damaged or missing tag from giving a negative age or power; lifetime is
        // held at 1 or more.
        this.age = Math.max(0, tag.m_128451_("Life"));
        this.lifetime = Math.max(1, tag.m_128451_("LifeTime"));
        this.power = Math.max(0, tag.m_128451_("power"));
        this.f_19804_.m_135381_(ASPECT, tag.m_128461_("type"));
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // The custom spawn packet lets the client create this entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}

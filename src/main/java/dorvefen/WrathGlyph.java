/*
 * Drives an unpickable marker entity with a life of 100 ticks. spawn places it at the actor's
 * position and stores the actor's UUID and a burnout flag. On the server, each tick counts its
 * life down; once a second, every monster within eight blocks that is not allied with the actor
 * gets the actor as its target, and with burnout it also gets an effect. Actor, flag and remaining
 * life are written to save data and read back from it, so the countdown resumes after a reload.
 */
package dorvefen;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/** An unseen glyph left by the Wrath Attraction focus: for five seconds it keeps the monsters around it on the caster. */
public final class WrathGlyph extends Entity {
    private UUID actorId;
    private boolean burnout;
    private int life = 100;

    public WrathGlyph(EntityType<? extends WrathGlyph> type, Level level) {
        super(type, level);
        f_19794_ = true;
    }

    public static WrathGlyph spawn(Level level, Entity actor, boolean burnout) {
        WrathGlyph glyph = new WrathGlyph(ConciliumEntities.WRATH_GLYPH.get(), level);
        glyph.actorId = actor.m_20148_();
        glyph.burnout = burnout;
        glyph.m_146884_(actor.m_20182_());
        level.m_7967_(glyph);
        return glyph;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!(m_9236_() instanceof ServerLevel level)) return;
        // The life is decremented before the test, so the last active tick runs at life 1. The
        // actorId null check must come before the lookup. An actor that is missing or dead removes
        // the glyph at once.
        if (--life <= 0 || actorId == null || !(level.m_8791_(actorId) instanceof LivingEntity actor) || !actor.m_6084_()) {
            m_146870_();
            return;
        }
        // Monsters are pulled only every 20 ticks: from a start of 100, the passes run at life 80,
        // 60, 40 and 20, so four in all.
        if (life % 20 != 0) return;
        for (Monster monster : level.m_6443_(Monster.class, m_20191_().m_82400_(8.0D), mob -> !mob.m_7307_(actor))) {
            monster.m_6710_(actor);
            if (burnout) monster.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 3));
        }
    }

    @Override
    public boolean m_6097_() {
        return false;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (actorId != null) tag.m_128362_("Actor", actorId);
        tag.m_128379_("Burnout", burnout);
        tag.m_128405_("Life", life);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // A save without an Actor key leaves actorId null, and the first tick then discards the
        // glyph.
        actorId = tag.m_128403_("Actor") ? tag.m_128342_("Actor") : null;
        burnout = tag.m_128471_("Burnout");
        life = Mth.m_14045_(tag.m_128451_("Life"), 0, 100);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}

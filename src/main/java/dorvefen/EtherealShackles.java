/*
 * Projectile that applies its hit effects only where f_46443_ is false and only to targets that
 * allowed() accepts. It removes itself after any such impact or once its age counter passes 100.
 * The same allowed() check gates m_5603_, so refused entities are passed over. A player target is
 * chained through CrimsonControl.chain for 100; other living targets get MobEffects.f_19597_ for
 * 20 at amplifier 4, credited to the owner.
 */
package dorvefen;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.network.NetworkHooks;

import tc4revival.content.CultistMob;

/** Gravity-free projectile that chains players it hits and slows other living targets; it
 *  disappears after 100 ticks. */
public final class EtherealShackles extends ThrowableProjectile {
   /**
    * Counted up on every tick on both sides, but removal happens only where f_46443_ is false.
    */
   private int age;

   public EtherealShackles(EntityType<? extends EtherealShackles> type, Level level) { super(type, level); }

   public EtherealShackles(LivingEntity owner) {
      this(CrimsonContent.SHACKLES.get(), owner.m_9236_());
      m_5602_(owner);
      // The start height is 0.1 below the owner's m_20188_().
      m_6034_(owner.m_20185_(), owner.m_20188_() - 0.1, owner.m_20189_());
   }

   protected void m_8097_() {}
   protected float m_7139_() { return 0f; }

   @Override public void m_8119_() {
      super.m_8119_();
      // Pre-increment makes the 101st tick the first that removes: age runs 1, 2, … 101.
      if (++age > 100 && !m_9236_().f_46443_) m_146870_();
   }

   private boolean allowed(Entity target) {
      // Rules run in order: a cultist owner never affects a cultist. A player target fails on
      // m_7500_ or m_5833_. A player owner needs m_7099_ and, when a server exists, m_129799_.
      // Last, any living owner refuses targets for which m_7307_ is true; no owner means allowed.
      if (m_19749_() instanceof CultistMob && target instanceof CultistMob) return false;
      if (target instanceof Player player) {
         if (player.m_7500_() || player.m_5833_()) return false;
         if (m_19749_() instanceof Player owner && (!owner.m_7099_(player) || m_9236_().m_7654_() != null && !m_9236_().m_7654_().m_129799_()))
            return false;
      }
      return !(m_19749_() instanceof LivingEntity owner) || !owner.m_7307_(target);
   }

   @Override protected boolean m_5603_(Entity target) { return super.m_5603_(target) && allowed(target); }

   @Override protected void m_6532_(HitResult hit) {
      super.m_6532_(hit);
      if (m_9236_().f_46443_) return;
      if (hit instanceof EntityHitResult entityHit && allowed(entityHit.m_82443_())) {
         // A player owner's hit is first posted as an AttackEntityEvent; if a listener cancels it,
         // the shackles vanish without effect.
         if (m_19749_() instanceof Player owner && MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(owner, entityHit.m_82443_()))) {
            m_146870_();
            return;
         }
         if (entityHit.m_82443_() instanceof Player player) {
            CrimsonControl.chain(player, 100);
            player.m_5496_(ConciliumSounds.SHACKLES.get(), 0.9f, 0.9f);
         } else if (entityHit.m_82443_() instanceof LivingEntity living) {
            living.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 20, 4), m_19749_());
         }
      }
      // Removal follows every impact handled here, including block hits and refused targets.
      m_146870_();
   }

   @Override public void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128405_("Age", age); }
   /**
    * A negative stored age is raised to 0.
    */
   @Override public void m_7378_(CompoundTag tag) { super.m_7378_(tag); age = Math.max(0, tag.m_128451_("Age")); }
   public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
}

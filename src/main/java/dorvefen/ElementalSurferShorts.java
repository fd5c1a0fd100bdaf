/*
 * Acts on each armor tick while level.f_46443_ is false and m_6144_ holds, paying three separate
 * vis costs from wands through WandInventory.consume. Any such tick may pay ordo and perditio to
 * move the wearer's own thrown projectiles within a 4-block box. Ticks divisible by 7 pay ignis
 * and aqua separately to spawn eight embers and eight frost shards, then end. Other ticks
 * divisible by 13 pay aer once and launch one golem orb per accepted living entity near the
 * wearer.
 */
package dorvefen;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import tc4revival.content.EmberEntity;
import tc4revival.content.FrostShardEntity;
import tc4revival.content.GolemOrbEntity;
import tc4revival.content.SpecialArmorMaterial;
import tc4revival.content.TCSounds;
import tc4revival.content.WandInventory;

/** While the wearer sneaks, vis from wands pushes their own projectiles ahead, spawns embers and
 *  frost shards every 7 ticks, and otherwise fires golem orbs at nearby creatures every 13 ticks. */
public final class ElementalSurferShorts extends ArmorItem {
   public ElementalSurferShorts() { super(SpecialArmorMaterial.INSTANCE, Type.LEGGINGS, new Item.Properties()); }

   @Override public String getArmorTexture(ItemStack s, Entity e, EquipmentSlot slot, String type) {
      return "minecraft:textures/models/armor/leather_layer_2.png";
   }

   public void onArmorTick(ItemStack stack, Level level, Player player) {
      if (level.f_46443_ || !player.m_6144_()) return;
      // This 200 and 200 cost is tried on every tick that passes the guard, not on a timer, and
      // the projectile loop runs only when it was paid.
      if (WandInventory.consume(player, ConciliumFocus.vis("ordo", 200, "perditio", 200))) {
         Vec3 p = player.m_20182_();
         // The box spans 4 blocks each way around the wearer's position, and the filter keeps only
         // projectiles whose m_19749_() is this player.
         for (ThrowableProjectile ball : level.m_6443_(ThrowableProjectile.class,
               new AABB(p.m_82520_(-4, -4, -4), p.m_82520_(4, 4, 4)), e -> e.m_19749_() == player)) {
            Vec3 ahead = ball.m_20184_().m_82541_().m_82490_(player.m_20270_(ball));
            Vec3 target = ball.m_20182_().m_82549_(ahead);
            // A projectile is moved only when the target block passes both level checks; otherwise
            // it stays where it is.
            if (level.m_46805_(BlockPos.m_274446_(target)) && level.m_6857_().m_61937_(BlockPos.m_274446_(target)))
               ball.m_146884_(target);
         }
      }
      // Worked timing: tick 91 is divisible by both 7 and 13, so this branch runs and returns, and
      // orbs never fire on multiples of 91.
      if (player.f_19797_ % 7 == 0) {
         // Ignis and aqua are paid independently, so a failed ignis payment still lets the frost
         // shards spawn.
         if (WandInventory.consume(player, ConciliumFocus.vis("ignis", 200))) for (int i = 0; i < 8; i++) {
            EmberEntity fire = new EmberEntity(level, player, 15f, 5f, 0, 20);
            // Each of the eight embers draws its own random factors from the level's random
            // source, so their spread differs.
            Vec3 dir = fire.m_20184_().m_82542_(level.f_46441_.m_188500_() - 0.5,
                  level.f_46441_.m_188500_(), level.f_46441_.m_188500_() - 0.5);
            fire.m_20256_(dir);
            fire.m_146884_(fire.m_20182_().m_82549_(dir.m_82542_(5 + level.f_46441_.m_188500_(),
                  5 + level.f_46441_.m_188500_(), 5 + level.f_46441_.m_188500_())));
            level.m_7967_(fire);
         }
         if (WandInventory.consume(player, ConciliumFocus.vis("aqua", 200))) for (int i = 0; i < 8; i++) {
            FrostShardEntity ice = new FrostShardEntity(level, player, 8f, 1f, 4, true, false);
            Vec3 dir = ice.m_20184_().m_82542_(level.f_46441_.m_188500_() - 0.5,
                  2 * level.f_46441_.m_188500_(), level.f_46441_.m_188500_() - 0.5);
            ice.m_20256_(dir);
            ice.m_146884_(ice.m_20182_().m_82520_(dir.f_82479_ * (2 + level.f_46441_.m_188500_()), 1,
                  dir.f_82481_ * (2 + level.f_46441_.m_188500_())));
            level.m_7967_(ice);
         }
         // Returning here keeps the 13-tick orb branch from running on the same tick, whether or
         // not either payment succeeded.
         return;
      }
      // One aer payment covers every target found on this tick, however many there are.
      if (player.f_19797_ % 13 == 0 && WandInventory.consume(player, ConciliumFocus.vis("aer", 200))) for (LivingEntity target : level.m_6443_(
            LivingEntity.class, player.m_20191_().m_82400_(7), e -> e != player && e.m_6084_() && !e.m_5833_())) {
         // Player targets are skipped unless both m_129799_() on the server and m_7099_ against
         // that player return true; other living entities go straight on.
         if (target instanceof Player p && !(level.m_7654_().m_129799_() && player.m_7099_(p))) continue;
         GolemOrbEntity orb = new GolemOrbEntity(level, player, target, false);
         orb.m_146884_(orb.m_20182_().m_82520_(player.m_20154_().f_82479_, 0.5, player.m_20154_().f_82481_));
         Vec3 aim = target.m_20182_().m_82549_(target.m_20184_()).m_82546_(player.m_20182_())
               .m_82520_(0, -target.m_20206_() / 2, 0);
         orb.m_6686_(aim.f_82479_, aim.f_82480_, aim.f_82481_, 0.66F, 5.0F);
         // The sound plays only when m_7967_ returns true for this orb.
         if (level.m_7967_(orb)) player.m_5496_(TCSounds.ELDRITCH_ATTACK.get(), 1f, 1f + level.f_46441_.m_188501_() * 0.1f);
      }
   }
}

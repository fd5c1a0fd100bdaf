/*
 * Wand focus whose cast resets the stored Range to 5 and starts continued use. On each use tick it
 * finds the nearest entity along a segment of that length from the resolved actor. If that entity
 * is an item entity or a projectile and vis is paid, it sets the entity's motion towards a point
 * ahead of the actor. Range is a float in the focus tag, read by range(ItemStack) and written by
 * range(ItemStack, float), which reattaches the focus. Release also resets it to 5, so changes
 * last one use.
 */
package dorvefen;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.nbt.Tag;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.FocusTargeting;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.WandFocusItem;

import thaumcraft.api.fx.LegacyEffects;
import thaumcraft.api.wands.WandActors;

/** Focus that pulls an item or projectile in the caster's line of sight towards a point in front
 *  of them. Ranks 1 to 5 offer the Frugal upgrade. */
public final class EtherealManipulatorFocus extends WandFocusItem {
   public String sortingPrefix() { return "CONCILIUM_ETHEREAL"; }
   public String ornamentTexture() { return "thaumicconcilium:item/ethereal_manipulator_orn"; }
   @Override public int color(ItemStack stack) { return 0xFF00FF; }
   /**
    * Reports per-tick costs; usingTick pays them on each tick that finds a movable target.
    */
   public boolean costPerTick(ItemStack stack) { return true; }

   public Map<Aspect, Integer> costs(ItemStack stack) {
      return Map.of(TCAspects.catalog().require("ignis"), 30, TCAspects.catalog().require("ordo"), 10,
            TCAspects.catalog().require("aer"), 30);
   }

   public List<FocusUpgrade> upgradesForRank(ItemStack stack, int rank) {
      // Ranks outside 1 to 5, including 0 and negatives, get no upgrades.
      return rank >= 1 && rank <= 5 ? List.of(FocusUpgrade.FRUGAL) : List.of();
   }

   public static float range(ItemStack wand) {
      ItemStack focus = attached(wand);
      // Falls back to 5 when the focus has no tag or Range is missing or not numeric.
      float range = focus.m_41782_() && focus.m_41783_().m_128425_("Range", Tag.TAG_ANY_NUMERIC)
            ? focus.m_41783_().m_128457_("Range") : 5.0f;
      // Non-finite values such as NaN or infinity also give 5; finite ones go to Mth.m_14036_ with
      // the bounds 1.0 and 16.0.
      return Float.isFinite(range) ? Mth.m_14036_(range, 1.0f, 16.0f) : 5.0f;
   }

   public static void range(ItemStack wand, float range) {
      ItemStack focus = attached(wand);
      // Writing is refused when the wand holds another focus or none, so no Range tag lands on a
      // different item.
      if (!(focus.m_41720_() instanceof EtherealManipulatorFocus)) return;
      focus.m_41784_().m_128350_("Range", range);
      attach(wand, focus);
   }

   @Override public InteractionResultHolder<ItemStack> cast(ItemStack stack, Level level, Player player,
                                                            InteractionHand hand, BlockHitResult block) {
      // Only the side where f_46443_ is false resets Range, so each cast starts from 5 whatever
      // earlier scrolling set.
      if (!level.f_46443_) range(stack, 5.0f);
      player.m_6672_(hand);
      return InteractionResultHolder.m_19096_(stack);
   }

   public void release(ItemStack stack, Level level, Player player, int usingTicks) {
      if (!level.f_46443_) range(stack, 5.0f);
   }

   @Override public void usingTick(ItemStack stack, Player player, int usingTicks) {
      // Ticks where f_46443_ is set, and stacks that are not a CastingWandItem, do nothing; the
      // bound wand is used for payment below.
      if (player.m_9236_().f_46443_ || !(stack.m_41720_() instanceof CastingWandItem wand)) return;
      Entity actor = WandActors.resolve(player);
      float range = range(stack);
      Vec3 start = actor.m_146892_();
      Vec3 end = start.m_82549_(actor.m_20154_().m_82490_(range));
      Entity target = null;
      double nearest = Double.POSITIVE_INFINITY;
      for (Entity candidate : actor.m_9236_().m_6249_(actor,
            actor.m_20191_().m_82369_(end.m_82546_(start)).m_82400_(3.0), Entity::m_6084_)) {
         // Entities with m_20280_ below 1.0 from the actor, or not visible per
         // FocusTargeting.visible, are skipped.
         if (candidate.m_20280_(actor) < 1.0 || !FocusTargeting.visible(actor, candidate.m_146892_())) continue;
         // Each candidate's box grows by at least 0.8, so small entities are still easy to hit.
         AABB box = candidate.m_20191_().m_82400_(Math.max(0.8, candidate.m_6143_()));
         Optional<Vec3> hit = box.m_82371_(start, end);
         // A start inside the box counts as 0; a miss gives infinity and can never win. With hit
         // distances 4 and 9 the first is kept, and ties keep the earlier one because the test is
         // strict.
         double distance = box.m_82390_(start) ? 0 : hit.map(start::m_82557_).orElse(Double.POSITIVE_INFINITY);
         if (distance < nearest) { nearest = distance; target = candidate; }
      }
      // A nearer entity of another kind ends the tick without charge, even if an item lies behind
      // it.
      if (!(target instanceof ItemEntity) && !(target instanceof Projectile)) return;

      // Vis is only charged once a movable target was found.
      if (!wand.consumeForPlayer(stack, player, costs(attached(stack)), false, false, true)) {
         // When payment fails, m_5810_ is called and nothing moves.
         player.m_5810_();
         return;
      }
      Vec3 destination = actor.m_20182_().m_82520_(0, actor.m_20206_() / 2 + 0.5, 0)
            .m_82549_(actor.m_20154_().m_82490_(range - 1));
      Vec3 motion = destination.m_82546_(target.m_20182_().m_82520_(0, target.m_20206_() / 2, 0));
      // Only when m_82556_ exceeds 1 does the vector go through m_82541_; either way it is then
      // passed to m_82490_ with 0.3333F.
      if (motion.m_82556_() > 1) motion = motion.m_82541_();
      target.m_20256_(motion.m_82490_(0.3333F));
      target.f_19864_ = true;
      LegacyEffects.sparkle(actor.m_9236_(), target.m_20182_(), 0xFFFFFF, 1f, 1, 0f);
   }
}

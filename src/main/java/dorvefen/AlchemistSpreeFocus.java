/*
 * A wand focus that, while the player keeps using the wand, turns projectiles near the acting
 * entity into other projectiles or effects. cast only starts the use after the ring check; the
 * work happens in usingTick on the server. Each tick there pays the vis costs, stops the use when
 * the ring or vis is missing, then scans a box around the actor. The wand's potency and a primal
 * essence upgrade scale what each replacement does.
 */
package dorvefen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.entity.projectile.ThrownEgg;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import tc4revival.aspect.Aspect;
import tc4revival.content.CastingWandItem;
import tc4revival.content.EldritchOrbEntity;
import tc4revival.content.EmberEntity;
import tc4revival.content.ExplosiveOrbEntity;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.FrostShardEntity;
import tc4revival.content.PechBlastEntity;
import tc4revival.content.PrimalOrbEntity;
import tc4revival.content.TCEntities;
import tc4revival.content.TaintSpiderEntity;

import thaumcraft.api.wands.WandActors;

public final class AlchemistSpreeFocus extends ConciliumFocus {
    public String sortingPrefix() {
        return "CONCILIUM_SPREE";
    }

    @Override
    public int color(ItemStack stack) {
        return 0xEEEEEE;
    }

    public String depthTexture() {
        return "thaumicconcilium:item/alchemist_spree_depth";
    }

    public Map<Aspect, Integer> costs(ItemStack stack) {
        // usingTick charges this whole map on every tick of use, not once per cast.
        return vis("aqua", 100, "perditio", 200, "ordo", 200);
    }

    public boolean costPerTick(ItemStack stack) {
        return true;
    }

    public List<FocusUpgrade> upgradesForRank(ItemStack stack, int rank) {
        // Ranks outside 1 to 5 offer nothing. Each valid rank offers frugal, potency and enlarge,
        // and rank 3 alone adds the primal essence upgrade.
        if (rank < 1 || rank > 5)
            return List.of();
        // A mutable copy is needed because List.of is immutable and rank 3 appends to it.
        ArrayList<FocusUpgrade> out = new ArrayList<>(List.of(FocusUpgrade.FRUGAL, FocusUpgrade.POTENCY, FocusUpgrade.ENLARGE));
        if (rank == 3)
            out.add(FocusUpgrade.require("thaumicconcilium:primal_essence"));
        return out;
    }

    @Override
    public InteractionResultHolder<ItemStack> cast(ItemStack wand, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        // Without the ring the use is refused and the wand returned as is; otherwise the hand
        // starts using the item, which is what drives usingTick.
        if (!requireRing(player))
            return InteractionResultHolder.m_19100_(wand);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(wand);
    }

    @Override
    public void usingTick(ItemStack wand, Player player, int count) {
        // Client ticks and non-wand items do nothing.
        if (!(player.m_9236_() instanceof ServerLevel level) || !(wand.m_41720_() instanceof CastingWandItem wandItem))
            return;
        ItemStack stack = attached(wand);
        // The ring is checked before payment, so a player without it is never charged; if either
        // check fails the use is released, ending further ticks.
        if (!ring(player) || !wandItem.consumeForPlayer(wand, player, costs(stack), false, false, true)) {
            player.m_5810_();
            return;
        }
        Entity resolved = WandActors.resolve(player);
        // Effects centre on the entity WandActors resolves for the player, falling back to the
        // player when that is not a living entity.
        LivingEntity actor = resolved instanceof LivingEntity living ? living : player;
        DistortionField.refresh(player, actor);
        // Every 10th tick of use plays a bubble sound at the actor.
        if (player.m_21252_() % 10 == 0)
            level.m_5594_(null, actor.m_20183_(), ConciliumSounds.BUBBLES.get(), SoundSource.PLAYERS, 0.5f, 1f);
        float potency = wandItem.focusPotency(wand, player);
        boolean primal = has(stack, "primal_essence");
        // Transmute nearby projectiles into their counterparts
        for (Projectile projectile : level.m_6443_(Projectile.class, actor.m_20191_().m_82377_(3, 1.5, 3), Entity::m_6084_)) {
            // Each type maps to one replacement; primal orbs, for example, give a pech blast whose
            // integer argument is potency times 60 truncated, so potency 1.5 gives 90.
            Entity replacement = null;
            // Snowballs become frost shards; with primal essence the extra argument is 1 plus
            // truncated potency, so 1.7 gives 2, and without it 0.
            if (projectile instanceof Snowball)
                replacement = new FrostShardEntity(level, actor, 1.5f, 1f + potency, primal ? 1 + (int) potency : 0, false, false);
            else if (projectile instanceof ThrownEgg) {
                // Eggs become a taint spider at the egg's position and yaw with zero pitch; if the
                // type's factory returns null, nothing is replaced.
                replacement = TCEntities.TAINT_SPIDER.get().m_20615_(level);
                if (replacement != null)
                    replacement.m_7678_(projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_(), projectile.m_146908_(), 0f);
            } else if (projectile instanceof EmberEntity ember) {
                // The ember's damage is read back by saving it into a fresh tag, then scaled by 1
                // plus potency: damage 4 at potency 0.5 gives an orb of 6. Only a finite value
                // produces an orb.
                CompoundTag data = new CompoundTag();
                ember.m_20240_(data);
                float damage = data.m_128457_("damage");
                if (Float.isFinite(damage)) {
                    replacement = new ExplosiveOrbEntity(level, actor, (1f + potency) * damage, primal);
                    // The orb's velocity gets a small random jitter on x and z, scaled by 0.1.
                    replacement.m_20256_(replacement.m_20184_().m_82520_(level.f_46441_.m_188583_() * 0.1, 0, level.f_46441_.m_188583_() * 0.1));
                }
            } else if (projectile instanceof PrimalOrbEntity)
                replacement = new PechBlastEntity(level, actor, potency, (int) (potency * 60), primal);
            else if (projectile instanceof EldritchOrbEntity) {
                // Eldritch orbs spawn no entity: they fire a shadowbeam of (potency + 1) times 3,
                // e.g. 6 at potency 1, and are removed here, with continue skipping the spawn step
                // below.
                ConciliumShadowbeam.cast(player, actor, (potency + 1f) * 3f);
                projectile.m_146870_();
                continue;
            } else if (projectile instanceof ClearWaterProjectile) {
                // Clear water becomes a thick taint projectile owned by the actor, placed just
                // below eye height and launched from the actor's current rotation.
                ThickTaintProjectile taint = new ThickTaintProjectile(ConciliumEntities.THICK_TAINT.get(), level);
                taint.m_5602_(actor);
                taint.m_6034_(actor.m_20185_(), actor.m_20188_() - 0.1, actor.m_20189_());
                taint.m_37251_(actor, actor.m_146909_(), actor.m_146908_(), -20f, 0.5f, 1f);
                replacement = taint;
            }
            // The original is removed only once the level accepts the replacement, so a refused
            // spawn leaves it in place; a spawned taint spider also spreads taint at its position.
            if (replacement != null && level.m_7967_(replacement)) {
                projectile.m_146870_();
                if (replacement instanceof TaintSpiderEntity)
                    ConciliumArcNetwork.taint(level, replacement.m_20182_());
            }
        }
    }
}

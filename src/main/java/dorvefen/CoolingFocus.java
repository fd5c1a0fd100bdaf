/*
 * A wand focus that fires projectiles repeatedly while the wand is held in use: snowballs
 * normally, or frost shards once the refreeze upgrade is present. cast only starts the item use.
 * usingTick then fires on the server every interval-th tick and charges the full aspect cost for
 * each shot. Refreeze changes the depth texture, the cost, the base interval and the projectile,
 * and it is offered only at rank 5.
 */
package dorvefen;

import java.util.List;
import java.util.Map;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.FrostShardEntity;
import tc4revival.content.TCSounds;
import tc4revival.content.WandFocusItem;

public final class CoolingFocus extends WandFocusItem {
    /**
     * Looked up by id on every call rather than cached.
     */
    private static FocusUpgrade refreeze() {
        return FocusUpgrade.require("thaumicconcilium:refreeze");
    }

    /**
     * Any refreeze level of at least 1 counts.
     */
    private boolean refrozen(ItemStack focus) {
        return upgradeLevel(focus, refreeze().id) > 0;
    }

    public String sortingPrefix() { return "CONCILIUM_COOLING"; }
    public String depthTexture() { return "thaumicconcilium:item/cooling_depth"; }
    @Override public String depthTexture(ItemStack focus) {
        return this.refrozen(focus) ? "thaumicconcilium:item/refreeze_depth" : this.depthTexture();
    }
    @Override public int color(ItemStack focus) { return 0xEEEEEE; }
    public Animation animation(ItemStack focus) { return Animation.CHARGE; }
    public boolean costPerTick(ItemStack focus) { return true; }
    /**
     * These amounts are charged per shot through usingTick: 3 aqua normally, or 100 aqua plus 150
     * aer with refreeze.
     */
    public Map<Aspect, Integer> costs(ItemStack focus) {
        var aspects = TCAspects.catalog();
        return this.refrozen(focus) ? Map.of(aspects.require("aqua"), 100, aspects.require("aer"), 150)
            : Map.of(aspects.require("aqua"), 3);
    }

    public List<FocusUpgrade> upgradesForRank(ItemStack focus, int rank) {
        // Ranks outside 1–5 offer nothing; every valid rank offers potency, and rank 5 adds
        // refreeze.
        if (rank < 1 || rank > 5) return List.of();
        return rank == 5 ? List.of(FocusUpgrade.POTENCY, refreeze()) : List.of(FocusUpgrade.POTENCY);
    }

    @Override
    public InteractionResultHolder<ItemStack> cast(ItemStack wand, Level level, Player player,
                                                   InteractionHand hand, BlockHitResult hit) {
        // Starting the use is what makes usingTick run; no projectile is fired here.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(wand);
    }

    @Override
    public void usingTick(ItemStack stack, Player player, int remaining) {
        // The wand instance is needed for the potency and payment calls, so any other item in use
        // is ignored, as are uses that fail the level check.
        if (player.m_9236_().f_46443_ || !(stack.m_41720_() instanceof CastingWandItem wand)) return;
        ItemStack focus = attached(stack);
        boolean refreeze = this.refrozen(focus);
        // The base interval is 7 ticks, or 10 with refreeze, minus potency, with a floor of 1.
        // Potency 2 without refreeze gives 5; potency 12 with refreeze gives max(1, -2) = 1.
        int interval = Math.max(1, (refreeze ? 10 : 7) - (int) wand.focusPotency(stack, player));
        // floorMod keeps the test correct for negative remaining counts; a shot fires only when
        // remaining is a multiple of the interval.
        if (Math.floorMod(remaining, interval) != 0) return;
        // When payment fails, no projectile is spawned and no sound plays on this tick.
        if (!wand.consumeForPlayer(stack, player, this.costs(focus), false, false, true)) {
            player.m_5810_();
            return;
        }
        if (refreeze) {
            var shard = new FrostShardEntity(player.m_9236_(), player, 1.5F, 1.0F, 0, true, false);
            positionForHand(shard, player);
            player.m_9236_().m_7967_(shard);
            player.m_9236_().m_5594_(null, player.m_20183_(), TCSounds.ICE.get(), SoundSource.PLAYERS,
                0.4F, 1F + player.m_217043_().m_188501_() * 0.1F);
        } else {
            var snow = new Snowball(player.m_9236_(), player);
            snow.m_37251_(player, player.m_146909_(), player.m_146908_(), 0, 1.5F, 1F);
            positionForHand(snow, player);
            player.m_9236_().m_7967_(snow);
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12473_, SoundSource.PLAYERS,
                0.5F, 0.4F / (player.m_217043_().m_188501_() * 0.4F + 0.8F));
        }
    }

    // Offsets the projectile sideways toward the arm holding the wand.
    private static void positionForHand(Entity projectile, Player player) {
        var arm = player.m_7655_() == InteractionHand.MAIN_HAND
            ? player.m_5737_() : player.m_5737_().m_20828_();
        // Yaw 0 gives cos 1 and sin 0, so the x coordinate moves by -0.16 for the right arm and
        // +0.16 for the left, z is unchanged, and the height is 0.1 below the player's reference
        // height.
        double side = arm == HumanoidArm.RIGHT ? 1 : -1;
        double yaw = Math.toRadians(player.m_146908_());
        projectile.m_6034_(player.m_20185_() - Math.cos(yaw) * 0.16 * side, player.m_20188_() - 0.1,
            player.m_20189_() - Math.sin(yaw) * 0.16 * side);
    }
}

/*
 * Provides a wand focus that, on the server, charges a randomized aspect cost and spawns a burst
 * of PositiveBurstOrb entities from the player. costs seeds its random draws with a value that
 * changes every 200 ms, and the vitaminize and fulfillment upgrade levels widen the random range.
 * upgradesForRank offers those two upgrades only at rank 5. cast passes the attached focus to each
 * orb, and the orb reads the upgrades from it to choose its effect.
 */
package dorvefen;

import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectCatalog;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.TCSounds;
import tc4revival.content.WandFocusItem;

/** Positive Burst focus, including the rank-5 Vitaminize/Fulfillment branches. */
public final class PositiveBurstFocus extends WandFocusItem {
	public String sortingPrefix() { return "CONCILIUM_POSITIVE_BURST"; }
	public String depthTexture() { return "thaumicconcilium:item/positive_burst_depth"; }
	@Override public int color(final ItemStack focus) { return 0xA5A1C1; }
	@Override public int cooldownMillis(final ItemStack focus) { return 500; }

	public Map<Aspect, Integer> costs(final ItemStack focus) {
		// Calls that fall in the same 200 ms window get the same seed and therefore identical
		// costs.
		final Random random = new Random(System.currentTimeMillis() / 200L);
		final AspectCatalog catalog = TCAspects.catalog();
		final int vitaminizeLevel = upgradeLevel(focus, SignalFocus.upgrade("vitaminize").id);
		final int fulfillmentLevel = upgradeLevel(focus, SignalFocus.upgrade("fulfillment").id);
		// Each cost is a base plus k*50, with k from 0 to 4 + 2*level; vitaminize level 1 gives
		// aqua 300 to 600 and ordo 400 to 700. Terra depends only on fulfillment.
		return Map.of(catalog.require("aqua"), 300 + random.nextInt(5 + 2 * vitaminizeLevel) * 50, catalog.require("terra"), 300 + random.nextInt(5 + 2 * fulfillmentLevel) * 50, catalog.require("ordo"), 400 + random.nextInt(5 + 2 * vitaminizeLevel) * 50);
	}

	public List<FocusUpgrade> upgradesForRank(final ItemStack focus, final int rank) {
		// Ranks outside 1 to 5 offer no upgrades.
		if (rank < 1 || rank > 5) return List.of();
		if (rank == 5) return List.of(FocusUpgrade.FRUGAL, FocusUpgrade.POTENCY, SignalFocus.upgrade("vitaminize"), SignalFocus.upgrade("fulfillment"));
		return List.of(FocusUpgrade.FRUGAL, FocusUpgrade.POTENCY);
	}

	@Override
	public InteractionResultHolder<ItemStack> cast(final ItemStack stack, final Level level, final Player player, final InteractionHand hand, final BlockHitResult hit) {
		if (!level.f_46443_ && stack.m_41720_() instanceof CastingWandItem wand) {
			final ItemStack focus = attached(stack);
			// If consumeForPlayer returns false, no orbs or sound are produced and the stack is
			// returned through m_19100_.
			if (!wand.consumeForPlayer(stack, player, costs(focus), false, false, true)) return InteractionResultHolder.m_19100_(stack);
			// Negative potency is clamped to 0, which keeps the bound passed to m_188503_ at 5 or
			// more.
			final int power = Math.max(0, (int) wand.focusPotency(stack, player));
			// count is 4 plus a draw in [0, 4 + power]; for example, power 2 spawns 4 to 10 orbs.
			final int count = 4 + player.m_217043_().m_188503_(5 + power);
			for (int i = 0; i < count; i++) {
				final PositiveBurstOrb orb = new PositiveBurstOrb(ConciliumEntities.POSITIVE_ORB.get(), level);
				orb.initialize(player, focus, power, hand);
				level.m_7967_(orb);
			}
			level.m_5594_(null, player.m_20183_(), TCSounds.ICE.get(), SoundSource.PLAYERS, 0.3F, 0.8F + player.m_217043_().m_188501_() * 0.1F);
		}
		// These last two lines also run on the client, where the casting block above is skipped.
		player.m_6674_(hand);
		return InteractionResultHolder.m_19092_(stack, level.f_46443_);
	}
}

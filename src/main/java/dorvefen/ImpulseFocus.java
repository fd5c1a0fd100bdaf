/*
 * A wand focus that, on a server cast, takes its aspect cost from the wand and spawns a
 * CompressedBlast entity. The two rank-5 upgrades, vacuum and pneumo_strike, change its textures
 * and costs, and pneumo_strike alone changes its colour. Wherever both are tested, vacuum is
 * checked first, so a focus with both uses the vacuum textures and costs but the pneumo_strike
 * colour.
 */
package dorvefen;

import java.util.List;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.WandFocusItem;

public final class ImpulseFocus extends WandFocusItem {
    @Override public String sortingPrefix() { return "CONCILIUM_IMPULSE"; }
    @Override public int color(ItemStack focus) { return SignalFocus.has(focus, "pneumo_strike") ? 0xFF9999 : 0xFF3333; }
    @Override public String depthTexture() { return "thaumicconcilium:item/impulse_depth"; }
    @Override
    public String depthTexture(ItemStack focus) {
        return SignalFocus.has(focus, "vacuum") ? "thaumicconcilium:item/vacuum_impulse_depth"
                : SignalFocus.has(focus, "pneumo_strike") ? "thaumicconcilium:item/pneumo_depth" : depthTexture();
    }
    @Override public String ornamentTexture() { return "thaumicconcilium:item/impulse_orn"; }
    @Override
    public String ornamentTexture(ItemStack focus) {
        return SignalFocus.has(focus, "vacuum") ? "thaumicconcilium:item/impulse_orn_inversed"
                : SignalFocus.has(focus, "pneumo_strike") ? "thaumicconcilium:item/impulse_orn_diluted" : ornamentTexture();
    }
    /**
     * A fixed one-second cooldown whatever upgrades the focus has.
     */
    @Override public int cooldownMillis(ItemStack focus) { return 1_000; }

    @Override
    public Map<Aspect, Integer> costs(ItemStack focus) {
        var vacuum = SignalFocus.has(focus, "vacuum");
        var pneumo = SignalFocus.has(focus, "pneumo_strike");
        var catalog = TCAspects.catalog();
        // For example, a vacuum focus costs 2000 ignis, 2000 aer and 3500 perditio; pneumo_strike
        // costs 200, 750 and 300; a plain focus costs 500, 500 and 600.
        return Map.of(
                catalog.require("ignis"), vacuum ? 2_000 : pneumo ? 200 : 500,
                catalog.require("aer"), vacuum ? 2_000 : pneumo ? 750 : 500,
                catalog.require("perditio"), vacuum ? 3_500 : pneumo ? 300 : 600);
    }

    @Override
    public List<FocusUpgrade> upgradesForRank(ItemStack focus, int rank) {
        // Ranks outside 1 to 5 offer no upgrades; rank 5 is where the two variants are offered.
        return switch (rank) {
            case 1 -> List.of(FocusUpgrade.FRUGAL, FocusUpgrade.EXTEND);
            case 2 -> List.of(FocusUpgrade.FRUGAL, FocusUpgrade.EXTEND, FocusUpgrade.POTENCY);
            case 3, 4 -> List.of(FocusUpgrade.FRUGAL, FocusUpgrade.POTENCY);
            case 5 -> List.of(FocusUpgrade.FRUGAL, SignalFocus.upgrade("pneumo_strike"), SignalFocus.upgrade("vacuum"));
            default -> List.of();
        };
    }

    @Override
    public InteractionResultHolder<ItemStack> cast(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        // The client skips both payment and spawning and only reaches the hand call below.
        if (!level.f_46443_ && stack.m_41720_() instanceof CastingWandItem wand) {
            // Costs come from the focus attached to the stack; if the wand cannot pay, the cast
            // fails and no blast is spawned.
            if (!wand.consumeForPlayer(stack, player, costs(attached(stack)), false, false, true))
                return InteractionResultHolder.m_19100_(stack);
            var blast = new CompressedBlast(ConciliumEntities.COMPRESSED_BLAST.get(), level);
            // The blast gets the caster, the wand stack and an empty second stack.
            blast.initialize(player, stack, ItemStack.f_41583_);
            level.m_7967_(blast);
        }
        player.m_6674_(hand);
        // Passes the client flag, so the sided success result differs between client and server.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}

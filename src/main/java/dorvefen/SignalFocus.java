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
import tc4revival.content.FocusUpgrade;
import tc4revival.content.WandFocusItem;

/**
 * The signal focus: the holder of the signal upgrades (vacuum, pneumo_strike, flashbang, vitaminize, fulfillment)
 * that the Impulse and Positive Burst foci take at rank 5. It casts nothing of its own.
 */
public final class SignalFocus extends WandFocusItem {
    /** A signal upgrade, thaumicconcilium:key. */
    public static FocusUpgrade upgrade(String key) {
        return FocusUpgrade.require("thaumicconcilium:" + key);
    }

    /** True when the focus carries the signal upgrade. */
    public static boolean has(ItemStack focus, String key) {
        return focus.m_41720_() instanceof WandFocusItem item && item.upgradeLevel(focus, upgrade(key).id) > 0;
    }

    @Override public String sortingPrefix() { return "CONCILIUM_SIGNAL"; }
    @Override public int color(ItemStack focus) { return 0x33FF99; }
    @Override public String depthTexture() { return "thaumicconcilium:item/signal_depth"; }
    @Override public Map<Aspect, Integer> costs(ItemStack focus) { return Map.of(); }

    @Override
    public List<FocusUpgrade> upgradesForRank(ItemStack focus, int rank) {
        if (rank < 1 || rank > 5) return List.of();
        return rank < 5 ? List.of(FocusUpgrade.FRUGAL, FocusUpgrade.POTENCY)
                : List.of("vacuum", "pneumo_strike", "flashbang", "vitaminize", "fulfillment").stream().map(SignalFocus::upgrade).toList();
    }

    @Override
    public InteractionResultHolder<ItemStack> cast(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResultHolder.m_19098_(stack);
    }
}

/*
 * Wand focus with no aspect costs. Its cast returns the stack in a result and does nothing else.
 * Sorting prefix, colour and depth texture are fixed.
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
import tc4revival.content.FocusUpgrade;
import tc4revival.content.WandFocusItem;

/** The focus of the REFLECTIONFOCI research, which the Mad Thaumaturge's notes hint at; it casts nothing of its own. */
public final class ReflectionFocus extends WandFocusItem {
    @Override public String sortingPrefix() { return "CONCILIUM_REFLECTION"; }
    @Override public int color(ItemStack focus) { return 0xCCE6FF; }
    @Override public String depthTexture() { return "thaumicconcilium:item/reflection_depth"; }
    @Override public Map<Aspect, Integer> costs(ItemStack focus) { return Map.of(); }
    /**
     * Ranks 1 through 5 each offer frugal and potency. Any rank outside that range, such as 0 or
     * 6, offers an empty list.
     */
    @Override public List<FocusUpgrade> upgradesForRank(ItemStack focus, int rank) { return rank < 1 || rank > 5 ? List.of() : List.of(FocusUpgrade.FRUGAL, FocusUpgrade.POTENCY); }

    @Override
    public InteractionResultHolder<ItemStack> cast(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResultHolder.m_19098_(stack);
    }
}

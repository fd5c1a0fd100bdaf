// Stand-in for tc4revival's ExcavationFocusItem: only the members Thaumic Concilium calls.
package tc4revival.content;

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

/** The focus of excavation: channelled, it breaks the block looked at. */
public class ExcavationFocusItem extends WandFocusItem {
    @Override
    public int color(ItemStack focus) {
        return 0x409038;
    }

    @Override
    public String depthTexture() {
        return "thaumcraft:item/focus_excavation_depth";
    }

    @Override
    public boolean costPerTick(ItemStack focus) {
        return true;
    }

    @Override
    public Map<Aspect, Integer> costs(ItemStack focus) {
        return Map.of(TCAspects.catalog().require("terra"), 15);
    }

    @Override
    public List<FocusUpgrade> upgradesForRank(ItemStack focus, int rank) {
        return rank < 1 || rank > 5 ? List.of() : List.of(FocusUpgrade.FRUGAL, FocusUpgrade.POTENCY, FocusUpgrade.TREASURE,
                FocusUpgrade.ENLARGE, FocusUpgrade.SILK_TOUCH);
    }

    @Override
    public InteractionResultHolder<ItemStack> cast(ItemStack wand, Level level, Player player, InteractionHand hand,
            BlockHitResult hit) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(wand);
    }
}

// Stand-in for tc4revival's CastingWandItem: only the members Thaumic Concilium calls.
package tc4revival.content;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import tc4revival.aspect.Aspect;

import thaumcraft.api.IVisDiscountGear;
import thaumcraft.api.wands.WandActors;
import thaumcraft.api.wands.WandCap;
import thaumcraft.api.wands.WandRod;

/**
 * A casting wand. NBT: "rod" and "cap" (part tags), "Vis" (centivis per primal tag), "focus" (the attached focus).
 * Using it casts the focus; held, it runs its rod's updates.
 */
public class CastingWandItem extends Item {
    public CastingWandItem() {
        super(new Item.Properties().m_41487_(1));
    }

    public WandRod rod(ItemStack wand) {
        CompoundTag tag = wand.m_41783_();
        WandRod rod = tag == null ? null : WandRod.find(tag.m_128461_("rod"));
        return rod == null ? WandRod.WOOD : rod;
    }

    public WandCap cap(ItemStack wand) {
        CompoundTag tag = wand.m_41783_();
        WandCap cap = tag == null ? null : WandCap.find(tag.m_128461_("cap"));
        return cap == null ? WandCap.IRON : cap;
    }

    public int vis(ItemStack wand, Aspect aspect) {
        CompoundTag tag = wand.m_41783_();
        return tag == null ? 0 : tag.m_128469_("Vis").m_128451_(aspect.tag());
    }

    private static void setVis(ItemStack wand, Aspect aspect, int amount) {
        CompoundTag vis = wand.m_41784_().m_128469_("Vis");
        vis.m_128405_(aspect.tag(), amount);
        wand.m_41784_().m_128365_("Vis", vis);
    }

    /** Adds vis; with clamp it stops at the rod's capacity. Returns the amount added. */
    public int addVis(ItemStack wand, Aspect aspect, int amount, boolean simulate, boolean clamp) {
        int have = vis(wand, aspect);
        int added = clamp ? Math.max(0, Math.min(amount, rod(wand).capacity() - have)) : Math.max(0, amount);
        if (!simulate && added > 0) setVis(wand, aspect, have + added);
        return added;
    }

    /** Takes vis up to the rod's capacity; returns the amount the wand accepts. */
    public int receiveVis(ItemStack wand, Aspect aspect, int amount, boolean simulate) {
        return addVis(wand, aspect, amount, simulate, true);
    }

    /** The attached focus's level of an upgrade. */
    public int focusUpgrade(ItemStack wand, FocusUpgrade upgrade) {
        ItemStack focus = WandFocusItem.attached(wand);
        return focus.m_41720_() instanceof WandFocusItem item ? item.upgradeLevel(focus, upgrade.id) : 0;
    }

    public float focusPotency(ItemStack wand, Player player) {
        return focusUpgrade(wand, FocusUpgrade.POTENCY);
    }

    /**
     * The share of a cost still paid: the cap's and worn gear's discounts, and 10% per frugal level of the focus
     * unless the payment is not a focus cast. Never below a tenth.
     */
    public float costModifier(ItemStack wand, Player player, Aspect aspect, boolean crafting, boolean withoutFocus) {
        float modifier = 1.0F - cap(wand).discount / 100.0F;
        thaumcraft.api.aspects.Aspect api = thaumcraft.api.aspects.Aspect.getAspect(aspect.tag());
        for (ItemStack worn : player.m_6168_())
            if (!worn.m_41619_() && worn.m_41720_() instanceof IVisDiscountGear gear)
                modifier -= gear.getVisDiscount(worn, player, api) / 100.0F;
        for (ItemStack worn : WandInventory.baubles(player))
            if (worn.m_41720_() instanceof IVisDiscountGear gear) modifier -= gear.getVisDiscount(worn, player, api) / 100.0F;
        if (!crafting && !withoutFocus) modifier -= focusUpgrade(wand, FocusUpgrade.FRUGAL) * 0.1F;
        return Math.max(0.1F, modifier);
    }

    /** Pays the costs (centivis) from this wand if all of them can be paid; with commit false it only checks. */
    public boolean consumeForPlayer(ItemStack wand, Player player, Map<Aspect, Integer> costs,
            boolean crafting, boolean withoutFocus, boolean commit) {
        Map<Aspect, Integer> due = new LinkedHashMap<>();
        for (Map.Entry<Aspect, Integer> cost : costs.entrySet()) {
            int amount = (int) (cost.getValue() * costModifier(wand, player, cost.getKey(), crafting, withoutFocus));
            if (amount <= 0) continue;
            if (vis(wand, cost.getKey()) < amount) return false;
            due.put(cost.getKey(), amount);
        }
        if (commit) due.forEach((aspect, amount) -> setVis(wand, aspect, vis(wand, aspect) - amount));
        return true;
    }

    /** use: casts the attached focus, unless the wielder's focus cooldown runs. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack wand = player.m_21120_(hand);
        ItemStack focus = WandFocusItem.attached(wand);
        if (!(focus.m_41720_() instanceof WandFocusItem item)) return InteractionResultHolder.m_19098_(wand);
        if (WandCooldowns.active(player)) return InteractionResultHolder.m_19100_(wand);
        HitResult hit = WandActors.resolve(player).m_19907_(5.0, 0.0F, false);
        InteractionResultHolder<ItemStack> result = item.cast(wand, level, player, hand,
                hit instanceof BlockHitResult block && hit.m_6662_() == HitResult.Type.BLOCK ? block : null);
        int cooldown = item.cooldownMillis(focus);
        if (cooldown > 0) WandCooldowns.begin(player, cooldown);
        return result;
    }

    /** onUseTick: a channelled focus works each tick. */
    public void m_5929_(Level level, LivingEntity user, ItemStack wand, int remaining) {
        if (user instanceof Player player && WandFocusItem.attached(wand).m_41720_() instanceof WandFocusItem item)
            item.usingTick(wand, player, remaining);
    }

    /** releaseUsing */
    public void m_5551_(ItemStack wand, Level level, LivingEntity user, int remaining) {
        if (user instanceof Player player && WandFocusItem.attached(wand).m_41720_() instanceof WandFocusItem item)
            item.release(wand, level, player, remaining);
    }

    /** getUseDuration: a wand is held until released (SpotlightFocus counts the charge from Integer.MAX_VALUE) */
    public int m_8105_(ItemStack wand) {
        return Integer.MAX_VALUE;
    }

    /** inventoryTick: the rod's updates run while the wand is held. */
    public void m_6883_(ItemStack wand, Level level, Entity holder, int slot, boolean selected) {
        if (holder instanceof Player player && (selected || player.m_21206_() == wand)) rod(wand).update(wand, player);
    }
}

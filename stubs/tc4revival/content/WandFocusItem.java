// Stand-in for tc4revival's WandFocusItem: only the members Thaumic Concilium calls.
package tc4revival.content;

import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import tc4revival.aspect.Aspect;

/** A wand focus. A wand keeps its focus in NBT "focus"; a focus keeps its upgrades, in rank order, in "upgrade". */
public abstract class WandFocusItem extends Item {
    public enum Animation { WAVE, CHARGE }

    protected WandFocusItem() {
        super(new Item.Properties().m_41487_(1));
    }

    public static ItemStack attached(ItemStack wand) {
        CompoundTag tag = wand.m_41783_();
        return tag == null || !tag.m_128441_("focus") ? ItemStack.f_41583_ : ItemStack.m_41712_(tag.m_128469_("focus"));
    }

    public static void attach(ItemStack wand, ItemStack focus) {
        if (focus.m_41619_()) wand.m_41784_().m_128473_("focus");
        else wand.m_41784_().m_128365_("focus", focus.m_41739_(new CompoundTag()));
    }

    public String sortingPrefix() {
        return "";
    }

    public abstract int color(ItemStack focus);

    /** The focus's depth texture; null when it has none. */
    public String depthTexture() {
        return null;
    }

    public String depthTexture(ItemStack focus) {
        return depthTexture();
    }

    public String ornamentTexture() {
        return null;
    }

    public String ornamentTexture(ItemStack focus) {
        return ornamentTexture();
    }

    public int cooldownMillis(ItemStack focus) {
        return 0;
    }

    public Animation animation(ItemStack focus) {
        return Animation.WAVE;
    }

    /** True when costs are paid each tick of channelling rather than once per cast. */
    public boolean costPerTick(ItemStack focus) {
        return false;
    }

    /** Vis cost in centivis, before discounts. */
    public abstract Map<Aspect, Integer> costs(ItemStack focus);

    /** The upgrades offered at a rank (1 to 5). */
    public abstract List<FocusUpgrade> upgradesForRank(ItemStack focus, int rank);

    public boolean canApplyUpgrade(ItemStack focus, Player player, FocusUpgrade upgrade, int rank) {
        return true;
    }

    public abstract InteractionResultHolder<ItemStack> cast(ItemStack wand, Level level, Player player,
            InteractionHand hand, BlockHitResult hit);

    public void usingTick(ItemStack wand, Player player, int remaining) {
    }

    public void release(ItemStack wand, Level level, Player player, int remaining) {
    }

    public int upgradeLevel(ItemStack focus, int id) {
        CompoundTag tag = focus.m_41783_();
        if (tag == null) return 0;
        ListTag saved = tag.m_128437_("upgrade", 10);
        int level = 0;
        for (int i = 0; i < saved.size(); i++) if (FocusUpgrade.savedId(saved.m_128728_(i)) == id) level++;
        return level;
    }

    /** Adds the upgrade as the focus's next rank if that rank offers it and the player may take it. */
    public boolean applyUpgrade(ItemStack focus, Player player, FocusUpgrade upgrade) {
        ListTag saved = focus.m_41784_().m_128437_("upgrade", 10);
        int rank = saved.size() + 1;
        if (rank > 5 || !upgradesForRank(focus, rank).contains(upgrade) || !canApplyUpgrade(focus, player, upgrade, rank))
            return false;
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("key", upgrade.key);
        entry.m_128376_("id", (short) upgrade.id);
        saved.add(entry);
        focus.m_41784_().m_128365_("upgrade", saved);
        return true;
    }
}

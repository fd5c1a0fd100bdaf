/*
 * Implements a held syringe that, while use is held, either drains the living entity in front of
 * the user (closed) or pours its contents into the user's stores (open). Type, fill and open state
 * live in the stack's tag under "Type", "Amount" and "IsOpen". m_7203_ starts use only when there
 * is something to do. m_5929_ then fires drain or pour at fixed tick intervals, for ServerPlayer
 * users only. Use, sneak-swing cycling and ticking all return early unless available() holds.
 */
package dorvefen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.AbstractGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.fml.ModList;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.WandInventory;

import thaumcraft.api.IWarpingGear;

/** Vis, mana and blood syringe used by holding right click. */
public final class DrainageSyringe extends Item implements IWarpingGear {

    /** Vis, mana and blood capacities by type. */
    public static final int[] CAPACITY = {100, 250_000, 500_000};

    /** Points moved per drain or pour step. */
    public static final int[] DOSE = {10, 5_000, 20_000};

    public DrainageSyringe() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON));
    }

    /**
     * Reads the tag's "Type" integer and clamps it to 0..2, or returns 0 with no tag, so the
     * result can always index CAPACITY and DOSE; a stored 7 reads as 2 and -1 as 0.
     */
    public static int type(ItemStack syringe) {
        return syringe.m_41782_() ? Math.max(0, Math.min(2, syringe.m_41783_().m_128451_("Type"))) : 0;
    }

    /**
     * Clamps the stored "Amount" to 0..CAPACITY of the current type; for example a type 1 stack
     * holding 300,000 reads as 250,000, and a negative value reads as 0.
     */
    public static int amount(ItemStack syringe) {
        return syringe.m_41782_() ? Math.max(0, Math.min(CAPACITY[type(syringe)], syringe.m_41783_().m_128451_("Amount"))) : 0;
    }

    public static boolean open(ItemStack syringe) {
        return syringe.m_41782_() && syringe.m_41783_().m_128471_("IsOpen");
    }

    /**
     * Requires all three mod ids to be loaded at once; if any is missing the syringe neither
     * starts use, cycles type nor ticks.
     */
    public static boolean available() {
        ModList mods = ModList.get();
        return mods.isLoaded("thaumichorizons") && mods.isLoaded("botania") && mods.isLoaded("bloodmagic");
    }

    @Override public int getWarp(ItemStack syringe, Player player) { return 3; }

    // Long use duration so the syringe stays in use while right click is held.
    @Override public int m_8105_(ItemStack syringe) { return 72_000; }
    @Override public UseAnim m_6164_(ItemStack syringe) { return UseAnim.NONE; }

    // Do not replay the equip animation while the repeatedly assigned stack remains the same item.
    @Override
    public boolean shouldCauseReequipAnimation(ItemStack old, ItemStack now, boolean slotChanged) {
        return slotChanged || old.m_41720_() != now.m_41720_();
    }

    /**
     * When the held stack is replaced by another, use carries on only if item, type and open state
     * still match. Amount is not compared, so the fill changes written by drain and pour do not
     * end the hold.
     */
    @Override
    public boolean canContinueUsing(ItemStack old, ItemStack now) {
        return old.m_41720_() == now.m_41720_() && type(old) == type(now) && open(old) == open(now);
    }

    /**
     * Sneaking toggles the open flag, writing it only when f_46443_ is false, and returns without
     * starting use. Otherwise use starts only when there is work to do.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack syringe = player.m_21120_(hand);
        if (!available()) return InteractionResultHolder.m_19100_(syringe);
        if (player.m_6144_()) {
            if (!level.f_46443_) syringe.m_41784_().m_128379_("IsOpen", !open(syringe));
            return InteractionResultHolder.m_19092_(syringe, level.f_46443_);
        }
        // The ternary binds first: an open syringe is refused only when empty and needs no target,
        // while a closed one is refused when full or when nothing is in reach; a closed type 0
        // syringe at 100 is refused.
        if (open(syringe) ? amount(syringe) <= 0 : amount(syringe) >= CAPACITY[type(syringe)] || target(player) == null) {
            return InteractionResultHolder.m_19098_(syringe);
        }
        player.m_6672_(hand);
        // The stab sound plays only for a closed syringe, at a random pitch floored at 0.1.
        if (!level.f_46443_ && !open(syringe)) level.m_5594_(null, player.m_20183_(),
            ConciliumSounds.STAB.get(), SoundSource.PLAYERS, 1.0F, Math.max(0.1F, player.m_217043_().m_188501_()));
        return InteractionResultHolder.m_19096_(syringe);
    }

    // Sneak-swinging an empty syringe cycles its type.
    @Override
    public boolean onEntitySwing(ItemStack syringe, LivingEntity owner) {
        // Cycling is allowed only at zero fill, so contents are never reread under another type's
        // capacity; type 2 wraps to (2 + 1) % 3 = 0. True is returned even when nothing is
        // written, so super is not reached.
        if (owner instanceof Player player && player.m_6144_() && amount(syringe) == 0) {
            if (!player.m_9236_().f_46443_ && available()) {
                syringe.m_41784_().m_128405_("Type", (type(syringe) + 1) % CAPACITY.length);
            }
            return true;
        }
        return super.onEntitySwing(syringe, owner);
    }

    /** Living entity aimed at within three blocks, stopping at walls. */
    private static LivingEntity target(Player player) {
        Vec3 from = player.m_146892_();
        Vec3 to = from.m_82549_(player.m_20154_().m_82490_(3.0D));
        BlockHitResult block = player.m_9236_().m_45547_(new ClipContext(
            from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        EntityHitResult hit = ProjectileUtil.m_37287_(player, from, block.m_82450_(),
            player.m_20191_().m_82369_(to.m_82546_(from)).m_82400_(0.1D),
            entity -> entity instanceof LivingEntity living && living.m_6084_()
                && !living.m_5833_() && living.m_6087_(), from.m_82557_(block.m_82450_()));
        return hit != null && hit.m_82443_() instanceof LivingEntity living ? living : null;
    }

    // Pours every 20 ticks of use when open, drains every 40 ticks when closed.
    @Override
    public void m_5929_(Level level, LivingEntity user, ItemStack syringe, int remaining) {
        if (!(user instanceof ServerPlayer player) || !available()) return;
        // Counts ticks since use began from the 72,000 duration; remaining 71,960 gives elapsed
        // 40, which a closed syringe drains on. Elapsed 0 is skipped.
        int elapsed = m_8105_(syringe) - remaining;
        if (elapsed <= 0 || elapsed % (open(syringe) ? 20 : 40) != 0) {
            return;
        }
        if (open(syringe)) pour(player, syringe);
        else drain(player, syringe);
    }

    /**
     * Fills the syringe by one dose per successful hit on the current target. A full syringe stops
     * the hold instead.
     */
    private static void drain(ServerPlayer player, ItemStack syringe) {
        int type = type(syringe);
        int amount = amount(syringe);
        if (amount >= CAPACITY[type]) { player.m_5810_(); return; }
        LivingEntity victim = target(player);
        // Skips golems and victims at or below half of m_21233_. The instanceof-and-m_7099_ check
        // binds tighter than the ||, so it only applies to player victims. With m_21233_ 20,
        // health 10 is skipped and health 12 proceeds.
        if (victim == null || victim instanceof AbstractGolem || victim.m_21223_() <= victim.m_21233_() / 2
            || victim instanceof Player other && !player.m_7099_(other)) return;
        // A cancelled AttackEntityEvent stops the drain before any damage.
        if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, victim))) return;
        // Deals a tenth of m_21233_, 2 for a 20 maximum, and fills nothing if m_6469_ reports the
        // hit did not land.
        if (!victim.m_6469_(player.m_269291_().m_269075_(player), victim.m_21233_() / 10.0F)) return;

        // Caps the fill: a type 0 syringe at 95 plus a dose of 10 stores 100, not 105.
        syringe.m_41784_().m_128405_("Amount", Math.min(CAPACITY[type], amount + DOSE[type]));
        if (victim instanceof ServerPlayer target) {
            if (type == 0) {
                // Player victims of a vis syringe also lose 5,000 of every primal aspect through
                // WandInventory.consume; other types go to SyringeIntegrations.
                LinkedHashMap<Aspect, Integer> taken = new LinkedHashMap<>();
                TCAspects.catalog().primals().forEach(aspect -> taken.put(aspect, 5_000));
                WandInventory.consume(target, taken);
            }
            else SyringeIntegrations.drain(target, syringe, type);
        }
        player.m_150109_().m_6596_();
    }

    /**
     * Moves at most one dose, limited to what the syringe holds, and lowers Amount only by what
     * was actually accepted. Nothing accepted means no change and no sound.
     */
    private static void pour(ServerPlayer player, ItemStack syringe) {
        int type = type(syringe);
        int amount = amount(syringe);
        if (amount <= 0) { player.m_5810_(); return; }
        int requested = Math.min(amount, DOSE[type]);
        int accepted = 0;
        if (type == 0) {
            List<Aspect> primals = new ArrayList<>(TCAspects.catalog().primals());
            // One random primal is picked per pour, so successive pours spread over aspects.
            Aspect aspect = primals.get(player.m_217043_().m_188503_(primals.size()));
            // Only hotbar wands receive vis.
            for (int slot = 0; slot < 9; slot++) {
                ItemStack stack = player.m_150109_().m_8020_(slot);
                if (stack.m_41720_() instanceof CastingWandItem wand) {
                    // Wand vis is 100 times syringe units and fit truncates: 7 units offers 700, a
                    // simulated 350 gives fit 3, and 300 is then inserted for real. Only the first
                    // hotbar wand with room is filled.
                    int fit = wand.receiveVis(stack, aspect, requested * 100, true) / 100;
                    if (fit > 0) { accepted = wand.receiveVis(stack, aspect, fit * 100, false) / 100; break; }
                }
            }
        }
        else accepted = SyringeIntegrations.pour(player, syringe, type, requested);
        if (accepted <= 0) return;
        syringe.m_41784_().m_128405_("Amount", amount - accepted);
        player.m_150109_().m_6596_();
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11911_,
            SoundSource.PLAYERS, 1.0F, 0.9F + player.m_217043_().m_188501_() * 0.2F);
    }

    @Override
    public void m_7373_(ItemStack syringe, Level level, List<Component> lines, TooltipFlag flags) {
        // Shows the type's translated name with fill over capacity, for example " 125000 /
        // 250000".
        lines.add(Component.m_237115_("tc.syringe.type." + type(syringe))
            .m_130946_(" " + amount(syringe) + " / " + CAPACITY[type(syringe)]));
        lines.add(Component.m_237115_(open(syringe) ? "tc.syringe.open" : "tc.syringe.closed"));
        lines.add(Component.m_237115_("tc.syringe.controls"));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> extensions) {
        extensions.accept(new IClientItemExtensions() {
            @Override public BlockEntityWithoutLevelRenderer getCustomRenderer() { return DrainageSyringeRenderer.instance(); }
        });
    }
}

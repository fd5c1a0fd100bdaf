/*
 * Hand-held grinder that loads powder shards from the player's inventory and sprays them out as
 * entities. Its state lives in the stack's tag: IsOpen, Type (the chosen powder), Amount (0 to 20
 * charges) and Loaded (a powder ordinal, or -1). While open, holding use for 20 ticks loads one
 * shard through the finish-use hook. While closed, each use tick spends one charge to spawn puffs.
 * Sneak-use toggles between open and closed, and a mill only accepts powder types whose silver
 * flag matches its own.
 */
package dorvefen;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import tc4revival.aspect.TCAspects;
import tc4revival.content.AspectOrbEntity;

import thaumcraft.api.IWarpingGear;

public final class ShardMill extends Item implements IWarpingGear {
    /**
     * Splits mills into two families; selected, loaded, available and select each reject powder
     * types whose silver() differs from this flag.
     */
    private final boolean silver;
    public ShardMill(boolean silver) {
        super(new Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON));
        this.silver = silver;
    }
    public boolean silver() { return silver; }
    public int getWarp(ItemStack stack, Player player) { return silver ? 1 : 0; }
    /**
     * With no tag, the id is 7 for a silver mill and 0 otherwise; a type from the other family
     * falls back to WRATH or AIR, so a stale Type cannot pick a foreign powder.
     */
    public PowderType selected(ItemStack stack) {
        var type = PowderType.byId(stack.m_41782_() ? stack.m_41783_().m_128451_("Type") : silver ? 7 : 0);
        return type.silver() == silver ? type : (silver ? PowderType.WRATH : PowderType.AIR);
    }
    /**
     * A stack with no tag, or with no IsOpen key, counts as open.
     */
    public static boolean open(ItemStack stack) { return !stack.m_41782_() || !stack.m_41783_().m_128441_("IsOpen") || stack.m_41783_().m_128471_("IsOpen"); }
    /**
     * Charges are clamped to 0..20 on read.
     */
    public static int amount(ItemStack stack) { return stack.m_41782_() ? Mth.m_14045_(stack.m_41783_().m_128451_("Amount"), 0, 20) : 0; }
    /**
     * Returns null when Loaded is missing or -1, lies outside 0..14, or names a powder of the
     * other family; callers treat null as empty even if Amount is nonzero.
     */
    public PowderType loaded(ItemStack stack) {
        int id = stack.m_41782_() && stack.m_41783_().m_128441_("Loaded") ? stack.m_41783_().m_128451_("Loaded") : -1;
        return id < 0 || id > 14 || PowderType.byId(id).silver() != silver ? null : PowderType.byId(id);
    }
    /**
     * Normalizes the tag before each write: it defaults IsOpen to true and Loaded to -1, rewrites
     * Type to the resolved selection, and zeroes Amount when no valid powder is loaded.
     */
    private CompoundTag data(ItemStack stack) {
        var tag = stack.m_41784_();
        if (!tag.m_128441_("IsOpen")) tag.m_128379_("IsOpen", true);
        tag.m_128405_("Type", selected(stack).ordinal());
        tag.m_128405_("Amount", loaded(stack) == null ? 0 : amount(stack));
        if (!tag.m_128441_("Loaded")) tag.m_128405_("Loaded", -1);
        return tag;
    }
    public List<PowderType> available(Player player) { return Arrays.stream(PowderType.values()).filter(t -> t.silver() == silver && find(player, t) >= 0).toList(); }
    /**
     * Scans inventory slots 0 to 35 and returns the first slot holding this type's shard item, or
     * -1; a type whose shard stack is empty is never found.
     */
    private int find(Player player, PowderType type) {
        var item = type.shard();
        if (item.m_41619_()) return -1;
        for (int i = 0; i < 36; i++) if (player.m_150109_().m_8020_(i).m_150930_(item.m_41720_())) return i;
        return -1;
    }
    /**
     * Refuses ids out of range, types of the other family, types with no shard carried, and any
     * change while the player is mid-use.
     */
    public boolean select(ItemStack stack, Player player, int number) {
        if (number < 0 || number >= PowderType.values().length) return false;
        var type = PowderType.byId(number);
        if (type.silver() != silver || find(player, type) < 0 || player.m_6117_()) return false;
        data(stack).m_128405_("Type", number); player.m_150109_().m_6596_(); return true;
    }
    /**
     * While open, a use lasts 20 ticks and then finishes, which loads a shard; while closed, it
     * never finishes on its own, so grinding runs each tick until the use is released or stopped.
     */
    public int m_8105_(ItemStack stack) { return open(stack) ? 20 : Integer.MAX_VALUE; }
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player.m_6144_()) {
            if (!level.f_46443_) {
                data(stack).m_128379_("IsOpen", !open(stack));
                level.m_5594_(null, player.m_20183_(), ConciliumSounds.CLACK.get(), SoundSource.PLAYERS, 1.0F, 0.4F / (level.f_46441_.m_188501_() * 0.4F + 0.8F));
            }
            return InteractionResultHolder.m_19092_(stack, level.f_46443_);
        }
        // An open mill starts use only when it is empty and a shard of the selected type is
        // carried; a closed mill only when it is charged with a valid powder.
        boolean can = open(stack) ? amount(stack) <= 0 && find(player, selected(stack)) >= 0 : amount(stack) > 0 && loaded(stack) != null;
        if (!can) return InteractionResultHolder.m_19100_(stack);
        if (!level.f_46443_) data(stack);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // Loading happens only on the server and only for an open, empty mill; the shard slot is
        // searched again at the end of the 20 ticks.
        if (!level.f_46443_ && entity instanceof Player player && open(stack) && amount(stack) == 0) {
            var type = selected(stack); int slot = find(player, type);
            if (slot >= 0) {
                player.m_150109_().m_8020_(slot).m_41774_(1);
                // One shard becomes 20 charges of that powder.
                var tag = data(stack); tag.m_128405_("Amount", 20); tag.m_128405_("Loaded", type.ordinal()); player.m_150109_().m_6596_();
                level.m_5594_(null, player.m_20183_(), ConciliumSounds.SHARD_DROP.get(), SoundSource.PLAYERS, 0.5F, 0.4F / (level.f_46441_.m_188501_() * 0.4F + 0.8F));
            }
        }
        return stack;
    }
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int count) {
        if (level.f_46443_ || !(entity instanceof Player player) || open(stack)) return;
        var type = loaded(stack); int amount = amount(stack);
        // Ends the use once no charge or valid powder is left.
        if (type == null || amount <= 0) { player.m_5810_(); return; }
        var look = player.m_20154_(); double yaw = Math.toRadians(player.m_146908_());
        // Spawn point is one block along the look vector from the eyes, 0.5 lower, shifted 0.32
        // sideways by yaw; at yaw 0 the shift is (-0.32, -0.5, 0).
        var mouth = player.m_146892_().m_82549_(look).m_82520_(-Math.cos(yaw) * 0.32, -0.5, -Math.sin(yaw) * 0.32);
        // Each tick spawns 2, 3 or 4 puffs.
        boolean spawned = false; int puffs = 2 + level.f_46441_.m_188503_(3);
        for (int i = 0; i < puffs; i++) {
            // BALANCED powder yields aspect orbs, each of a primal picked at random from the first
            // six; every other type spawns ShardPowder.
            Entity puff = type == PowderType.BALANCED
                    ? new AspectOrbEntity(level, mouth.f_82479_, mouth.f_82480_, mouth.f_82481_, TCAspects.catalog().primals().get(level.f_46441_.m_188503_(6)), 1)
                    : new ShardPowder(player, type, mouth);
            puff.m_20256_(look.m_82520_(level.f_46441_.m_188583_() * 0.09, level.f_46441_.m_188583_() * 0.09, level.f_46441_.m_188583_() * 0.09));
            spawned |= level.m_7967_(puff);
        }
        // One charge is spent per tick in which any puff spawned, so 20 charges last 20 ticks, and
        // spending the last one also clears Loaded. The mill sound plays on every tenth use tick.
        if (spawned) { var tag = data(stack); tag.m_128405_("Amount", amount - 1); if (amount == 1) tag.m_128405_("Loaded", -1); if (player.m_21252_() % 10 == 0) level.m_5594_(null, player.m_20183_(), ConciliumSounds.MILL.get(), SoundSource.PLAYERS, 0.5F, 1.0F); }
        else player.m_5810_();
    }
    @Override public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() { public BlockEntityWithoutLevelRenderer getCustomRenderer() { return ShardMillRenderer.instance(); } });
    }
}

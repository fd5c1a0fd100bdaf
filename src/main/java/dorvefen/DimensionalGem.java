/*
 * One item class covers both gem kinds, chosen by the rift and awakened flags. While the gem is
 * unawakened or ConciliumGems is unavailable, use does nothing. For a terra gem, use only starts a
 * 20-tick bow-style draw. The capture happens when the draw finishes on the server. A rift gem
 * skips the draw and edits its own tags at once. Vis is paid before the stack or the world
 * changes, so a failed payment leaves both as they were.
 */
package dorvefen;

import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * Gadomancy's dimensional gems. An awakened terra-cast gem, drawn for a second at a block, pays aer and terra vis and
 * captures the block (and its dimension) into NBT "Captured", leaving void reality behind; bound into a rift gem
 * (TerraGemRecipe) it becomes one of the rift gem's coordinates. An awakened rift gem cycles its coordinates on use,
 * or flips REVERSE when sneaking, and carries its holder through an interdimensional rift (RiftTransit).
 */
public final class DimensionalGem extends Item {
    private final boolean rift;
    private final boolean awakened;

    public DimensionalGem(boolean rift, boolean awakened) {
        // Gems never stack; awakened gems show as rare, the others as uncommon.
        super(new Item.Properties().m_41487_(1).m_41497_(awakened ? Rarity.RARE : Rarity.UNCOMMON));
        this.rift = rift;
        this.awakened = awakened;
    }

    public boolean rift() { return rift; }

    public boolean awakened() { return awakened; }

    /**
     * A rift gem has a use duration of 0, so it is never drawn; a terra gem takes 20 ticks, one
     * second.
     */
    @Override public int m_8105_(ItemStack stack) { return rift ? 0 : 20; }

    @Override public UseAnim m_6164_(ItemStack stack) { return rift ? UseAnim.NONE : UseAnim.BOW; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!awakened || !ConciliumGems.available()) return InteractionResultHolder.m_19098_(stack);
        if (!rift) {
            // A gem that already holds a capture fails the use, so a gem captures at most one
            // block.
            if (GemCoordinates.captured(stack) != null) return InteractionResultHolder.m_19100_(stack);
            // Starting the draw returns consume; the capture waits until the draw finishes.
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        if (!level.f_46443_) {
            // Sneaking toggles REVERSE. Otherwise CURR is set to one past what
            // GemCoordinates.selected returns for the current sample count.
            if (player.m_6144_()) stack.m_41784_().m_128379_("REVERSE", !GemCoordinates.reverse(stack));
            else stack.m_41784_().m_128405_("CURR", GemCoordinates.selected(stack, GemCoordinates.samples(stack).size()) + 1);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // Only a server player finishing the draw with an empty gem can capture; every other case
        // hands the stack back untouched.
        if (level.f_46443_ || !(entity instanceof ServerPlayer player) || GemCoordinates.captured(stack) != null) return stack;
        // The raycast ignores fluids, so aiming through water picks the block behind it.
        BlockHitResult hit = m_41435_(level, player, ClipContext.Fluid.NONE);
        if (hit.m_6662_() != HitResult.Type.BLOCK) return stack;
        BlockPos pos = hit.m_82425_();
        BlockState state = level.m_8055_(pos);
        // Refused blocks: air, unbreakable blocks (destroy speed below zero), blocks the player
        // may not interact with at that spot, and void reality itself, so a gem cannot capture the
        // hole a capture left.
        if (state.m_60795_() || state.m_60800_(level, pos) < 0 || !level.m_7966_(player, pos)
                || state.m_60713_(ConciliumGems.VOID_REALITY.get())) return stack;
        GemVisPayment payment = GemVisPayment.prepare(player, "terra");
        // A missing payment and a commit that fails both end with a no-vis message on the action
        // bar, and nothing is captured.
        if (payment == null || !payment.commit()) {
            player.m_5661_(Component.m_237115_("thaumicconcilium.gem.no_vis"), true);
            return stack;
        }
        // The block state and the dimension key are saved together before the block is replaced,
        // so the capture records what stood there.
        stack.m_41784_().m_128365_("Captured", new GemCoordinates.Sample(state, level.m_46472_()).save());
        // Flag 3 updates the neighbours and sends the change to clients.
        level.m_7731_(pos, ConciliumGems.VOID_REALITY.get().m_49966_(), 3);
        GemCaptureNetwork.emit(level, pos, state, player.m_146892_());
        return stack;
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return DimensionalGemRenderer.instance();
            }
        });
    }
}

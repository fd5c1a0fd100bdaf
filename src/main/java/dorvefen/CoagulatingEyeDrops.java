/*
 * Eye drops drawn like a bow for 60 ticks; when the draw completes for a server player who is
 * inscribed, they toggle that player's lithography state and cost one durability out of 100. Any
 * other user finishes the draw with no effect and no wear.
 */
package dorvefen;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public final class CoagulatingEyeDrops extends Item {
    public CoagulatingEyeDrops() {
        super(new Item.Properties().m_41503_(100).m_41497_(Rarity.UNCOMMON));
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 60;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Starting to use it is always accepted, so the toggle happens only in finishUsingItem
        // after the full draw.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (entity instanceof ServerPlayer player && Lithography.inscribed(player)) {
            Lithography.toggle(player);
            // When the last point of durability is used, the break animation plays for the hand
            // the player is using.
            stack.m_41622_(1, player, user -> user.m_21190_(user.m_7655_()));
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_11937_, SoundSource.PLAYERS, 1.0F,
                    1.0F + level.f_46441_.m_188501_() * 0.1F);
        }
        // The same stack is returned, so the drops stay in hand and wear only through durability.
        return stack;
    }
}

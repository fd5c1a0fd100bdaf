/*
 * A book item of uncommon rarity. When a server-side player uses it, it grants the
 * thaumicconcilium:CRIMSONANNALES research once CRIMSON and thaumicconcilium:TCTAINTEDMAGIC are
 * complete; otherwise it sends a chat message. When CrimsonContent is unavailable, using it does
 * nothing.
 */
package dorvefen;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import tc4revival.content.TCSounds;

import thaumcraft.api.ThaumcraftApiHelper;

public final class CrimsonAnnales extends Item {
    public CrimsonAnnales() { super(new Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)); }

    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Returns before any research check, so neither the grant nor the message can happen.
        if (!CrimsonContent.available()) return InteractionResultHolder.m_19098_(stack);
        // Non-server players, and players who already hold the research, skip straight to the
        // final return.
        if (player instanceof ServerPlayer server && !ThaumcraftApiHelper.isResearchComplete(
                server, "thaumicconcilium:CRIMSONANNALES")) {
            if (!ThaumcraftApiHelper.isResearchComplete(server, "CRIMSON")
                    || !ThaumcraftApiHelper.isResearchComplete(server, "thaumicconcilium:TCTAINTEDMAGIC")) {
                // Sent when either prerequisite is missing, so the book teaches nothing yet.
                player.m_5661_(Component.m_237115_("tc.tooltip.book.2").m_130940_(ChatFormatting.DARK_PURPLE), false);
            } else {
                // Once granted, later uses fail the outer check, so the sound plays only once.
                ThaumcraftApiHelper.completeResearch(server, "thaumicconcilium:CRIMSONANNALES");
                player.m_5496_(TCSounds.LEARN.get(), .75F, 1F);
            }
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {
        // Both tooltip lines are fixed and do not depend on the stack or on research state.
        lines.add(Component.m_237115_("tc.tooltip.book.0").m_130940_(ChatFormatting.DARK_PURPLE));
        lines.add(Component.m_237115_("tc.tooltip.book.1").m_130940_(ChatFormatting.DARK_BLUE));
    }
}

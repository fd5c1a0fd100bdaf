/*
 * Adds client-side tooltip lines as each item tooltip is built: a membrane line for coated stacks,
 * translated hint lines for research notes or discovery stacks, and the Xylography text stored on
 * casting wands. A completion line joins the hints when the stack carries one of four hint tags
 * and hasFourHints finds all four research keys covered by client knowledge or notes the player
 * holds.
 */
package dorvefen;

import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.client.ClientKnowledge;
import tc4revival.content.CastingWandItem;
import tc4revival.content.TCItems;

@Mod.EventBusSubscriber(modid = "thaumicconcilium", value = Dist.CLIENT)
public final class ConciliumTooltips {
    /**
     * Tag key to translation suffix; Map.of gives no iteration order, so hint lines may appear in
     * any order.
     */
    private static final Map<String, String> HINTS = Map.of(
        "REFLECTION_HINT","reflection","THICK_TAINT_HINT","thicktaint","WINDINGS_HINT","windings","DEST_CRYSTAL_HINT","destcrystal","VISCONDUCTOR_HINT","visconductor","POSITIVE_BURST_HINT","positiveburst", "IMPULSE_HINT", "impulse");
    // True once each of the four keys is either known research or held as notes/discovery in the inventory.
    private static boolean hasFourHints(net.minecraft.world.entity.player.Player player) {
        if (player == null) return false;
        // A fresh mutable set per call, since matches are removed from it.
        var keys = new java.util.HashSet<>(List.of("thaumicconcilium:REFLECTIONFOCI", "thaumicconcilium:BOTTLEOFTHICKTAINT", "thaumicconcilium:RUNICWINDINGS", "thaumicconcilium:DESTCRYSTAL"));
        // With no snapshot present, only held notes can clear keys.
        ClientKnowledge.snapshot().ifPresent(knowledge -> keys.removeAll(knowledge.researchMarkers()));
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if ((stack.m_150930_(TCItems.RESEARCH_NOTES.get()) || stack.m_150930_(TCItems.DISCOVERY.get())) && stack.m_41782_()) {
                // Keys outside the set are simply ignored by remove.
                keys.remove(stack.m_41783_().m_128461_("key"));
            }
        }
        return keys.isEmpty();
    }
    @SubscribeEvent public static void tooltip(ItemTooltipEvent event) {
        if (NetherMembraneRecipe.coated(event.getItemStack())) event.getToolTip().add(Component.m_237115_("tc.tooltip.nether_membrane"));
        ItemStack stack = event.getItemStack();
        if ((stack.m_150930_(TCItems.RESEARCH_NOTES.get()) || stack.m_150930_(TCItems.DISCOVERY.get())) && stack.m_41782_()) {
            HINTS.forEach((tag, hint) -> { if (stack.m_41783_().m_128441_(tag)) event.getToolTip().add(Component.m_237115_("tc.tooltip.hint." + hint)); });
            // The cheap tag check runs first, so the player scan happens only on one of the four
            // tagged stacks; a null entity yields false.
            if (List.of("REFLECTION_HINT","THICK_TAINT_HINT","WINDINGS_HINT","DEST_CRYSTAL_HINT").stream().anyMatch(stack.m_41783_()::m_128441_) && hasFourHints(event.getEntity())) event.getToolTip().add(Component.m_237115_("tc.tooltip.hint.mad_complete"));
        }
        // Blank text adds no line.
        if (stack.m_41720_() instanceof CastingWandItem && stack.m_41782_()) { String text = stack.m_41783_().m_128461_("Xylography"); if (!text.isBlank()) event.getToolTip().add(Component.m_237115_("tc.tooltip.xylography").m_130946_(" ").m_7220_(Component.m_237113_(text))); }
    }
}

/*
 * Defines an item made with m_41487_(1) and epic rarity. Its tooltip adds two translated
 * dark-purple lines after the base tooltip.
 */
package dorvefen;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** Primordial Life item with a two-line tooltip. */
public final class PrimordialLife extends Item {
    public PrimordialLife() {
        super(new Properties().m_41487_(1).m_41497_(Rarity.EPIC));
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> lines, TooltipFlag flag) {
        // The base lines come first, then the keys life.0 and life.1 in that order.
        super.m_7373_(stack, level, lines, flag);
        lines.add(Component.m_237115_("tc.tooltip.life.0").m_130940_(ChatFormatting.DARK_PURPLE));
        lines.add(Component.m_237115_("tc.tooltip.life.1").m_130940_(ChatFormatting.DARK_PURPLE));
    }
}

/*
 * An item with a fixed two-line translated tooltip, one line for polishment and one for creative
 * use.
 */
package dorvefen;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class PolishmentDevice extends Item {
    public PolishmentDevice() {
        super(new Properties().m_41487_(1));
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // Both lines are added regardless of stack, level or flag.
        tooltip.add(Component.m_237115_("tc.tooltip.polishment"));
        tooltip.add(Component.m_237115_("tc.tooltip.creative"));
    }
}

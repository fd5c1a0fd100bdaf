// Stand-in for Botania 1.20.1's ManaItem: only the members Thaumic Concilium calls.
package vazkii.botania.api.mana;

import net.minecraft.world.item.ItemStack;

public interface ManaItem {
    int getMana();

    int getMaxMana();

    void addMana(int mana);

    boolean canReceiveManaFromItem(ItemStack otherStack);

    boolean isNoExport();
}

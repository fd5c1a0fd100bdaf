// Stand-in for Minecraft 1.20.1's Item: only the members Thaumic Concilium calls.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    @Override
    public Item m_5456_() {
        return this;
    }
}

// Stand-in for Minecraft 1.20.1's LootPoolEntryContainer: only the members Thaumic Concilium calls, and what a pool draws from an entry.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.ItemStack;

public abstract class LootPoolEntryContainer {
    /** The entry's weight in its pool's draw. */
    public abstract int weight();

    /** The stack the entry gives when drawn. */
    public abstract ItemStack stack();
}

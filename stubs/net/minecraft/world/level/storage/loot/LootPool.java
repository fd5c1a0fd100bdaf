// Stand-in for Minecraft 1.20.1's LootPool: only the members Thaumic Concilium calls, and its rolls.
package net.minecraft.world.level.storage.loot;

import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;

public class LootPool {
    private final LootPoolEntryContainer[] f_79023_; // entries
    private final int rolls;

    public LootPool(LootPoolEntryContainer[] entries) {
        this(entries, 1);
    }

    LootPool(LootPoolEntryContainer[] entries, int rolls) {
        this.f_79023_ = entries.clone();
        this.rolls = rolls;
    }

    /** addRandomItems: each roll draws one entry by weight. */
    void addRandomItems(List<ItemStack> items, RandomSource random) {
        int total = 0;
        for (LootPoolEntryContainer entry : f_79023_) total += entry.weight();
        for (int roll = 0; roll < rolls && total > 0; roll++) {
            int pick = random.m_188503_(total);
            for (LootPoolEntryContainer entry : f_79023_) {
                if ((pick -= entry.weight()) < 0) {
                    items.add(entry.stack());
                    break;
                }
            }
        }
    }
}

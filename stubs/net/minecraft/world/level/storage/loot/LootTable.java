// Stand-in for Minecraft 1.20.1's LootTable: only the members Thaumic Concilium calls, and the random items the game draws from it.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable f_79105_ = new LootTable(List.of()); // EMPTY
    private final List<LootPool> f_79109_; // pools

    public LootTable(List<LootPool> pools) {
        this.f_79109_ = new ArrayList<>(pools);
    }

    /** getRandomItems: each pool's rolls. */
    public List<ItemStack> randomItems(RandomSource random) {
        List<ItemStack> items = new ArrayList<>();
        for (LootPool pool : f_79109_) pool.addRandomItems(items, random);
        return items;
    }
}

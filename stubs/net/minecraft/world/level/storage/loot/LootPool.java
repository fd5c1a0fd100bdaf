// Stand-in for Minecraft 1.20.1's LootPool: only the members Thaumic Concilium calls.
package net.minecraft.world.level.storage.loot;

import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;

public class LootPool {
    private final LootPoolEntryContainer[] f_79023_; // entries

    public LootPool(LootPoolEntryContainer[] entries) {
        this.f_79023_ = entries.clone();
    }
}

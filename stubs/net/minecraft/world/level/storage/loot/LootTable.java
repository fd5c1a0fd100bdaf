// Stand-in for Minecraft 1.20.1's LootTable: only the members Thaumic Concilium calls.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

public class LootTable {
    private final List<LootPool> f_79109_; // pools

    public LootTable(List<LootPool> pools) {
        this.f_79109_ = new ArrayList<>(pools);
    }
}

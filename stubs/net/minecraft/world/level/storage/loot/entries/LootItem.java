// Stand-in for Minecraft 1.20.1's LootItem: only the members Thaumic Concilium calls.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class LootItem extends LootPoolEntryContainer {
    final Item f_79564_; // item
    final int weight;

    LootItem(Item item, int weight) {
        this.f_79564_ = item;
        this.weight = weight;
    }

    @Override
    public int weight() {
        return weight;
    }

    @Override
    public ItemStack stack() {
        // Always a stack of one with no loot functions run on it, unlike the game's entry.
        return new ItemStack(f_79564_);
    }

    public static Builder m_79579_(ItemLike item) { // lootTableItem
        return new Builder(item.m_5456_());
    }

    public static class Builder {
        private final Item item;
        private int weight = 1;

        Builder(Item item) {
            this.item = item;
        }

        public Builder m_79707_(int weight) { // setWeight
            this.weight = weight;
            return this;
        }

        public LootPoolEntryContainer m_7512_() { // build
            return new LootItem(item, weight);
        }
    }
}

// Stand-in for Minecraft 1.20.1's RandomizableContainerBlockEntity: only the members Thaumic Concilium calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public abstract class RandomizableContainerBlockEntity extends BlockEntity {
    protected ResourceLocation f_59605_; // lootTable
    protected long f_59606_; // lootTableSeed

    protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public void m_59626_(ResourceLocation lootTable, long seed) { // setLootTable
        this.f_59605_ = lootTable;
        this.f_59606_ = seed;
    }

    @Override
    protected void m_183515_(net.minecraft.nbt.CompoundTag tag) { // saveAdditional: trySaveLootTable, as a chest saves it
        super.m_183515_(tag);
        if (f_59605_ != null) tag.m_128359_("LootTable", f_59605_.toString());
    }
}

// Stand-in for Minecraft 1.20.1's BannerBlockEntity: only the members Thaumic Concilium calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class BannerBlockEntity extends BlockEntity {
    private DyeColor baseColor;
    private ListTag itemPatterns;

    public BannerBlockEntity(BlockPos pos, BlockState state) {
        this(pos, state, DyeColor.WHITE);
    }

    public BannerBlockEntity(BlockPos pos, BlockState state, DyeColor color) {
        super(BlockEntityType.f_58935_, pos, state);
        this.baseColor = color;
    }

    /**
     * Unlike vanilla, the stack's custom name is ignored, and load is not overridden, so saved
     * Patterns are never read back.
     */
    public void m_58489_(ItemStack stack, DyeColor color) { // fromItem
        this.baseColor = color;
        CompoundTag data = BlockItem.m_186336_(stack);
        this.itemPatterns = data != null && data.m_128425_("Patterns", 9) ? data.m_128437_("Patterns", 10).m_6426_() : null;
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        if (itemPatterns != null) tag.m_128365_("Patterns", itemPatterns);
    }
}

// Stand-in for Minecraft 1.20.1's BlockItem: only the members Thaumic Concilium calls.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Keeps Item's item-based description id, where vanilla's BlockItem uses the block's.
 */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        f_41373_.put(block, this);
    }

    /** getBlock */
    public Block m_40614_() {
        return block;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        return m_40576_(new BlockPlaceContext(context));
    }

    /** place: sets the block's placement state, restores a saved BlockEntityTag, and uses up one item. */
    public InteractionResult m_40576_(BlockPlaceContext context) {
        if (!context.m_7059_()) {
            return InteractionResult.FAIL;
        }
        BlockState state = block.m_5573_(context);
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        // Skips vanilla's canPlace check, setPlacedBy call, place sound and game event.
        if (state == null || !level.m_7731_(pos, state, 11)) {
            return InteractionResult.FAIL;
        }
        ItemStack stack = context.m_43722_();
        CompoundTag saved = m_186336_(stack);
        BlockEntity entity = saved == null ? null : level.m_7702_(pos);
        // Loads the merged tag with no operator check for onlyOpCanSetNbt block entities, and even
        // when unchanged.
        if (entity != null && !level.f_46443_) {
            CompoundTag merged = entity.m_187482_().m_6426_();
            merged.m_128391_(saved);
            entity.m_142466_(merged);
            entity.m_6596_();
        }
        Player player = context.m_43723_();
        if (player == null || !player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /** getBlockEntityData */
    public static CompoundTag m_186336_(ItemStack stack) {
        return stack.m_41737_("BlockEntityTag");
    }

    /** setBlockEntityData */
    public static void m_186338_(ItemStack stack, BlockEntityType<?> type, CompoundTag tag) {
        if (tag.m_128456_()) {
            stack.m_41784_().m_128473_("BlockEntityTag");
        } else {
            CompoundTag saved = tag.m_6426_();
            ResourceLocation id = ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(type);
            saved.m_128359_("id", String.valueOf(id));
            stack.m_41784_().m_128365_("BlockEntityTag", saved);
        }
    }
}

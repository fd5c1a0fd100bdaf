/*
 * A crystal cluster block whose state lives in DestabilizedCrystalBlockEntity. On the server its
 * ticker forwards to that entity's static tick. When broken, it drops itself with the entity's
 * saved data attached, so the data travels with the item. Right-clicking, after permission checks,
 * passes the held stack to the entity's insertCrystal.
 */
package dorvefen;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;

import tc4revival.content.CrystalClusterBlock;
import tc4revival.content.ShardType;

public final class DestabilizedCrystalBlock extends CrystalClusterBlock {
    public DestabilizedCrystalBlock() {
        // The parent cluster block is built with the balanced shard type.
        super(ShardType.BALANCED);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new DestabilizedCrystalBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
            BlockEntityType<T> type) {
        // A ticker is only returned when the requested type is CRYSTAL_TILE. For any other type
        // the helper yields none.
        return m_152132_(type, ConciliumBlocks.CRYSTAL_TILE.get(),
                (tickLevel, tickPos, tickState, blockEntity) ->
                        DestabilizedCrystalBlockEntity.tick(tickLevel, tickPos, tickState,
                                blockEntity));
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        ItemStack stack = new ItemStack(this);
        // The block entity comes from the loot context. When it is missing or of another class,
        // the drop is a plain item with no data.
        BlockEntity tile = builder.m_287159_(LootContextParams.f_81462_);
        if (tile instanceof DestabilizedCrystalBlockEntity crystal) {
            // The entity is saved without its position metadata and stored on the stack under
            // CRYSTAL_TILE's type.
            BlockItem.m_186338_(stack, ConciliumBlocks.CRYSTAL_TILE.get(), crystal.m_187482_());
        }
        return List.of(stack);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        // The client reports success right away, and all real handling happens on the server.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        // Both the level's permission at this position and the player's right to use the held item
        // on the hit face must pass, or the click fails.
        if (!level.m_7966_(player, pos) || !player.m_36204_(pos, hit.m_82434_(), player.m_21120_(hand))) {
            return InteractionResult.FAIL;
        }
        if (level.m_7702_(pos) instanceof DestabilizedCrystalBlockEntity crystal) {
            crystal.insertCrystal(player, player.m_21120_(hand));
        }
        // CONSUME is returned even when no matching block entity was found.
        return InteractionResult.CONSUME;
    }
}

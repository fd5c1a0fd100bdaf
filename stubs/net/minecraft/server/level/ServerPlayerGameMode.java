// Stand-in for Minecraft 1.20.1's ServerPlayerGameMode: only the members Thaumic Concilium calls.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;

public class ServerPlayerGameMode {
    protected final ServerPlayer f_9245_; // player
    private GameType gameModeForPlayer = GameType.SURVIVAL;
    private boolean isDestroyingBlock;
    private BlockPos destroyPos = BlockPos.f_121853_;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.f_9245_ = player;
    }

    public GameType m_9290_() { // getGameModeForPlayer
        return gameModeForPlayer;
    }

    public boolean m_143473_(GameType mode) { // changeGameModeForPlayer
        if (mode == gameModeForPlayer) return false;
        gameModeForPlayer = mode;
        return true;
    }

    public boolean m_9295_() { // isCreative
        return gameModeForPlayer == GameType.CREATIVE;
    }

    /** handleBlockBreakAction: a left click on a block starts mining it; creative or instant blocks break at once. */
    public void m_214168_(BlockPos pos, ServerboundPlayerActionPacket.Action action, Direction face, int maxBuildHeight, int sequence) {
        ServerLevel level = f_9245_.m_284548_();
        // No reach check is made, unlike Minecraft, which ignores actions on blocks too far from
        // the player.
        if (pos.m_123342_() >= maxBuildHeight || !level.m_7966_(f_9245_, pos)) return;
        PlayerInteractEvent.LeftClickBlock event = ForgeHooks.onLeftClickBlock(f_9245_, pos, face, action);
        if (event.isCanceled()) return;
        // Every action, abort and stop included, is handled as a start here; Minecraft treats each
        // action separately.
        if (m_9295_()) {
            m_9280_(pos);
            return;
        }
        BlockState state = level.m_8055_(pos);
        float hardness = state.m_60795_() ? 0.0F : state.m_60800_(level, pos);
        // Ignores the held tool and whether the block needs one, so any block mines at this
        // bare-hand rate.
        float progress = hardness < 0.0F ? 0.0F : hardness == 0.0F ? 1.0F : 1.0F / hardness / 30.0F; // bare hand
        if (!state.m_60795_() && progress >= 1.0F) {
            m_9280_(pos);
        } else {
            isDestroyingBlock = !state.m_60795_();
            destroyPos = pos.m_7949_();
        }
    }

    /** destroyBlock: BreakEvent, then the block goes; outside creative it drops its loot and experience. */
    public boolean m_9280_(BlockPos pos) {
        ServerLevel level = f_9245_.m_284548_();
        BlockState state = level.m_8055_(pos);
        int experience = ForgeHooks.onBlockBreakEvent(level, gameModeForPlayer, f_9245_, pos);
        if (experience == -1) return false;
        BlockEntity blockEntity = level.m_7702_(pos);
        ItemStack tool = f_9245_.m_21205_();
        boolean removed = level.m_7471_(pos, false);
        if (removed && !m_9295_()) {
            // Drops come without a harvest check and the tool takes no damage, unlike Minecraft's
            // destroyBlock.
            for (ItemStack drop : Block.m_49874_(state, level, pos, blockEntity, f_9245_, tool)) Block.m_49840_(level, pos, drop);
            if (experience > 0) state.m_60734_().m_49805_(level, pos, experience);
        }
        if (pos.equals(destroyPos)) isDestroyingBlock = false;
        return removed;
    }

    /** useItem: RightClickItem, then the item's use. */
    public InteractionResult m_6261_(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (gameModeForPlayer == GameType.SPECTATOR) return InteractionResult.PASS;
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(player, hand);
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        // The stack that use returns is not put back in the hand and no item cooldown is checked,
        // unlike Minecraft.
        return stack.m_41682_(level, player, hand).m_19089_();
    }

    /** useItemOn: RightClickBlock, the item's onItemUseFirst, the block's use, then the item's useOn. */
    public InteractionResult m_7179_(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        BlockPos pos = hit.m_82425_();
        BlockState state = level.m_8055_(pos);
        if (gameModeForPlayer == GameType.SPECTATOR) return InteractionResult.PASS;
        PlayerInteractEvent.RightClickBlock event = ForgeHooks.onRightClickBlock(player, hand, pos, hit);
        if (event.isCanceled()) return event.getCancellationResult();
        UseOnContext context = new UseOnContext(player, hand, hit);
        if (event.getUseItem() != Event.Result.DENY) {
            InteractionResult first = stack.onItemUseFirst(context);
            if (first != InteractionResult.PASS) return first;
        }
        boolean holding = !player.m_21205_().m_41619_() || !player.m_21206_().m_41619_();
        boolean bypassBlock = player.m_6144_() && holding;
        if (event.getUseBlock() == Event.Result.ALLOW || event.getUseBlock() != Event.Result.DENY && !bypassBlock) {
            InteractionResult used = state.m_60664_(level, player, hand, hit);
            if (used.m_19077_()) return used;
        }
        if (stack.m_41619_() || event.getUseItem() == Event.Result.DENY) return InteractionResult.PASS;
        if (!m_9295_()) return stack.m_41661_(context);
        int count = stack.m_41613_();
        InteractionResult result = stack.m_41661_(context);
        stack.m_41764_(count);
        return result;
    }
}

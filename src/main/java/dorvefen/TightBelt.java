/*
 * While the wearer has no warp ward and holds positive temporary warp, this curio refreshes a
 * thaumarhia effect on the server each tick, with a level that scales with total warp. On a
 * 1-in-25 roll it also removes one point of temporary warp and tries to place flux gas one block
 * above the wearer. Reads go through a knowledge snapshot, and writes go through
 * KnowledgeSavedData.update.
 */
package dorvefen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.ForgeEventFactory;

import tc4revival.content.TCArcane;
import tc4revival.content.TCEffects;
import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.PlayerKnowledge;

import thaumcraft.api.IWarpingGear;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * Warping curio: while temporary warp remains it grants thaumarhia, occasionally
 * burns off one point of temporary warp and releases flux gas above the wearer.
 */
public final class TightBelt extends Item implements ICurioItem, IWarpingGear {
    public TightBelt() {
        super(new Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON));
    }

    /**
     * Fixed warp contribution of 3, whatever the stack or player.
     */
    @Override
    public int getWarp(ItemStack stack, Player player) { return 3; }

    @Override
    public void curioTick(SlotContext context, ItemStack stack) {
        if (!(context.entity() instanceof ServerPlayer player)
                || player.m_21023_(TCEffects.WARP_WARD.get())) return;
        KnowledgeSavedData data = KnowledgeSavedData.get(player.f_8924_);
        PlayerKnowledge knowledge = data.snapshot(player.m_20148_()).orElse(null);
        // A player with no stored knowledge, or with zero or negative temporary warp, gets no
        // effect and no drain.
        if (knowledge == null || knowledge.warp(PlayerKnowledge.WarpKind.TEMPORARY) <= 0) return;
        // The amplifier is totalWarp / 15 capped at 3: 14 total warp gives 0, 30 gives 2, and 60
        // or more gives 3. Because this runs every tick, the 60-tick duration keeps being renewed
        // while the belt is worn.
        player.m_7292_(new MobEffectInstance(TCEffects.THAUMARHIA.get(), 60,
                Math.min(3, knowledge.totalWarp() / 15), true, true));
        ServerLevel level = player.m_284548_();
        // m_188503_(25) yields 0..24, so the drain and gas step runs on about one tick in 25.
        if (level.f_46441_.m_188503_(25) != 0) return;
        // The warp is reduced before the gas checks, so the point is spent even when no gas can be
        // placed.
        data.update(player.m_20148_(), level.f_46441_::m_188503_,
                writable -> { writable.changeWarp(PlayerKnowledge.WarpKind.TEMPORARY, -1); return null; });
        BlockPos pos = player.m_20183_().m_7494_();
        // Gas needs the spot above the wearer to pass the level and player checks and the Forge
        // place event not to be cancelled; onBlockPlace returns true on cancel.
        if (level.m_151570_(pos) || !level.m_46805_(pos) || !level.m_46859_(pos)
                || !level.m_7966_(player, pos)
                || ForgeEventFactory.onBlockPlace(player, BlockSnapshot.create(
                        level.m_46472_(), level, pos), Direction.UP)) return;
        level.m_7731_(pos, TCArcane.FLUX_GAS.get().m_49966_(), 3);
    }
}

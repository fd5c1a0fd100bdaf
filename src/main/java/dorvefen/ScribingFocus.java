/*
 * Wand focus that channels an effect. Casting only starts item use. While use is held, the server
 * pulses every tenth tick: it looks for a player along the aim, pays the vis cost, restores that
 * player's runic shield, plays a sound and calls RuneFlow.send from caster to recipient.
 */
package dorvefen;

import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import tc4revival.aspect.Aspect;
import tc4revival.content.CastingWandItem;
import tc4revival.content.FocusTargeting;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.RunicShieldEvents;
import tc4revival.content.TCSounds;

import thaumcraft.api.wands.WandActors;

public final class ScribingFocus extends ConciliumFocus {
    public String sortingPrefix() { return "CONCILIUM_SCRIBING"; }
    @Override public int color(ItemStack focus) { return 0x111111; }
    public String depthTexture() { return "thaumicconcilium:item/scribing_foci_depth"; }
    /**
     * usingTick passes this map to consumeForPlayer on each pulse that finds a player, so the vis
     * is paid per pulse rather than once per cast.
     */
    public Map<Aspect, Integer> costs(ItemStack focus) { return vis("terra", 50, "ignis", 50, "aer", 60); }
    public boolean costPerTick(ItemStack focus) { return true; }
    public List<FocusUpgrade> upgradesForRank(ItemStack focus, int rank) { return ranks(rank, List.of(FocusUpgrade.FRUGAL, FocusUpgrade.POTENCY, FocusUpgrade.ENLARGE)); }

    @Override
    public InteractionResultHolder<ItemStack> cast(ItemStack wand, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        // Casting does no work itself: it starts item use and returns consume, so usingTick
        // carries the effect for as long as the button is held.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(wand);
    }

    @Override
    public void usingTick(ItemStack stack, Player player, int remaining) {
        // Pulses only on the server and only when remaining is a multiple of 10, giving one pulse
        // per 10 ticks of use.
        if (remaining % 10 != 0 || !(player.m_9236_() instanceof ServerLevel level) || !(stack.m_41720_() instanceof CastingWandItem wand)) return;
        var actor = WandActors.resolve(player);
        // Reach is 5 blocks plus 5 per Enlarge level: level 0 gives 5, level 2 gives 15.
        var target = FocusTargeting.pointed(actor, 0.0D, 5 + 5 * wand.focusUpgrade(stack, FocusUpgrade.ENLARGE), 0.1D);
        // Vis is drawn only after a player target is found, so aiming at nothing or at a
        // non-player costs nothing.
        if (target instanceof ServerPlayer recipient && wand.consumeForPlayer(stack, player, costs(attached(stack)), false, false, true)) {
            // Shield gain is 2 plus the wand's potency for this player; potency 1 restores 3.
            RunicShieldEvents.restore(recipient, 2.0F + wand.focusPotency(stack, player));
            level.m_5594_(null, actor.m_20183_(), TCSounds.WRITE.get(), SoundSource.PLAYERS, 0.5F, 0.4F / (level.f_46441_.m_188501_() * 0.4F + 0.8F));
            RuneFlow.send(actor, recipient);
        }
    }
}

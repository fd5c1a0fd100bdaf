/*
 * Defines a wand focus whose cast makes nearby hostile monsters target the caster. On the server
 * it first charges the wand the focus's vis cost. Only if that succeeds does it redirect monsters,
 * optionally apply a mob effect when the burnout upgrade is present, spawn a glyph and play a
 * sound. Warp, colour, cooldown, costs and upgrade ranks are fixed values read by the surrounding
 * wand code.
 */
package dorvefen;

import java.util.List;
import java.util.Map;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import tc4revival.aspect.Aspect;
import tc4revival.content.CastingWandItem;
import tc4revival.content.FocusUpgrade;

import thaumcraft.api.IWarpingGear;
import thaumcraft.api.wands.WandActors;

public final class WrathAttractionFocus extends ConciliumFocus implements IWarpingGear {
    public int getWarp(ItemStack stack, Player player) { return 3; }
    public String sortingPrefix() { return "CONCILIUM_WRATH_ATTRACTION"; }
    public String depthTexture() { return "thaumicconcilium:item/wrath_attraction_depth"; }
    @Override public int color(ItemStack focus) { return 0xFF4500; }
    @Override public int cooldownMillis(ItemStack focus) { return 50; }
    public Map<Aspect, Integer> costs(ItemStack focus) { return vis("ignis", 500, "perditio", 1000); }
    public List<FocusUpgrade> upgradesForRank(ItemStack focus, int rank) { return ranks(rank, List.of(FocusUpgrade.FRUGAL, FocusUpgrade.ENLARGE), "burnout"); }

    @Override
    public InteractionResultHolder<ItemStack> cast(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        // Vis is charged before anything happens, so a failed charge skips every effect and only
        // the result below is returned.
        if (!level.f_46443_ && stack.m_41720_() instanceof CastingWandItem wand
                && wand.consumeForPlayer(stack, player, costs(attached(stack)), false, false, true)) {
            // Effects centre on the resolved actor, not directly on the player, and only a
            // LivingEntity actor can become the monsters' target.
            Entity actor = WandActors.resolve(player);
            if (actor instanceof LivingEntity living) {
                boolean burnout = has(attached(stack), "burnout");
                // With ENLARGE rank 0 the actor's box is inflated by 5 blocks on each side; rank 2
                // gives 5 + 10 = 15.
                double radius = 5 + 5 * wand.focusUpgrade(stack, FocusUpgrade.ENLARGE);
                // Monsters allied with the actor are filtered out and keep their current target.
                for (Monster monster : level.m_6443_(Monster.class, actor.m_20191_().m_82400_(radius), mob -> !mob.m_7307_(actor))) {
                    monster.m_6710_(living);
                    // The burnout effect lasts 100 ticks (5 seconds at 20 ticks per second) at
                    // amplifier 3.
                    if (burnout) monster.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100, 3));
                }
                WrathGlyph.spawn(level, actor, burnout);
            }
            // Plays after any successful charge, even when the actor is not living.
            level.m_5594_(null, actor.m_20183_(), ConciliumSounds.IRA.get(), SoundSource.PLAYERS, 0.9F, 1F);
        }
        // Passes the level's side flag, so the client and the server each report their own outcome
        // for the same use.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }
}

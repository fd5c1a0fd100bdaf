/*
 * All work happens in usingTick, on the server, when remaining is a multiple of 10, after vis is
 * paid. A crouching player upgrades or commands nearby tainted mobs and the tick ends there.
 * Otherwise thought_manifestation may convert one mind spider, then one random matching block
 * within the radius is turned into a creature or into gas. The pointed living target, never a
 * TaintedMob, is shared by the crowd command and each spawned creature. cast only calls m_6672_,
 * and getWarp reports a fixed 4.
 */
package dorvefen;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.ForgeEventFactory;

import tc4revival.aspect.Aspect;
import tc4revival.content.CastingWandItem;
import tc4revival.content.FocusTargeting;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.MindSpiderEntity;
import tc4revival.content.TCArcane;
import tc4revival.content.TCEntities;
import tc4revival.content.TaintFibreBlock;
import tc4revival.content.TaintSpiderEntity;
import tc4revival.content.TaintedMob;
import tc4revival.research.PlayerKnowledge;

import thaumcraft.api.IWarpingGear;
import thaumcraft.api.fx.LegacyEffects;
import thaumcraft.api.wands.WandActors;

/** Animates taint fibres and flux gas into taint creatures, turns mind spiders into smart taint
 *  spiders, and while crouching sets every nearby tainted creature on the pointed target. */
public final class TaintAnimationFocus extends ConciliumFocus implements IWarpingGear {

    @Override public int getWarp(ItemStack stack, Player player) { return 4; }
    @Override public int color(ItemStack focus) { return 0xEEEEEE; }
    @Override public String sortingPrefix() { return "CONCILIUM_TAINT_ANIMATION"; }
    @Override public String depthTexture() { return "thaumicconcilium:item/taint_animation_depth"; }
    @Override public String ornamentTexture() { return "thaumicconcilium:item/taint_animation_orn"; }
    @Override public boolean costPerTick(ItemStack focus) { return true; }

    @Override
    public Map<Aspect, Integer> costs(ItemStack focus) {
        // thought_manifestation is checked first. It pays the aqua/terra/perditio 130 set, which
        // is flux_vaporization's set without the ignis 50, and with neither upgrade each of the
        // three costs 100.
        if (has(focus, "thought_manifestation")) return vis("aqua", 130, "terra", 130, "perditio", 130);
        if (has(focus, "flux_vaporization")) return vis("aqua", 130, "terra", 130, "perditio", 130, "ignis", 50);
        return vis("aqua", 100, "terra", 100, "perditio", 100);
    }

    @Override
    public List<FocusUpgrade> upgradesForRank(ItemStack focus, int rank) {
        return ranks(rank, List.of(FocusUpgrade.FRUGAL, FocusUpgrade.POTENCY, FocusUpgrade.ENLARGE),
                "thought_manifestation", "flux_vaporization");
    }

    @Override
    public InteractionResultHolder<ItemStack> cast(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void usingTick(ItemStack stack, Player player, int remaining) {
        // Acts every 10 ticks while the wand is held in use.
        if (!(player instanceof ServerPlayer server) || remaining % 10 != 0
                || !(stack.m_41720_() instanceof CastingWandItem wand)) return;
        ServerLevel level = server.m_284548_();
        ItemStack focus = attached(stack);
        // Vis is paid before any effect, so a tick that finds nothing to animate still costs vis.
        // On failure m_5810_ is called and the tick ends.
        if (!wand.consumeForPlayer(stack, player, costs(focus), false, false, true)) {
            player.m_5810_();
            return;
        }
        Entity actor = WandActors.resolve(player);
        // A pointed TaintedMob becomes null so tainted creatures are never set on one of their
        // own. With null, no crowd mob is retargeted and spawned creatures get a null target.
        Entity preferred = FocusTargeting.pointed(actor, 0, 32, 1.1, e -> e instanceof LivingEntity);
        LivingEntity pointed = preferred instanceof LivingEntity living && !(living instanceof TaintedMob)
                ? living : null;
        // Crouching: nearby taint spiders become smart taint spiders and every tainted mob around
        // is set on the pointed target.
        if (player.m_6144_()) {
            // Only Mob instances that are TaintedMob are gathered, from the actor's m_20191_ box
            // grown by 16.
            for (Mob original : level.m_6443_(Mob.class, actor.m_20191_().m_82400_(16),
                    e -> e instanceof TaintedMob)) {
                Mob mob = original;
                // A plain TaintSpiderEntity is swapped for a SmartTaintSpider at the same position
                // and yaw. The old spider is removed only once the new one is accepted, and if
                // creation or spawning fails that mob is skipped, not even retargeted; otherwise
                // mob now refers to the replacement.
                if (mob instanceof TaintSpiderEntity && !(mob instanceof SmartTaintSpider)) {
                    SmartTaintSpider smart = ConciliumEntities.SMART_TAINT_SPIDER.get().m_20615_(level);
                    if (smart != null) {
                        smart.m_20219_(mob.m_20182_());
                        smart.m_146922_(mob.m_146908_());
                        if (level.m_7967_(smart)) {
                            mob.m_146870_();
                            mob = smart;
                        } else continue;
                    } else continue;
                }
                // With POTENCY above zero the mob also gets MobEffects.f_19600_ for 100 ticks. The
                // amplifier is permanent warp / 10 * potency in integer math, so 45 warp and
                // potency 2 give 4 * 2 = 8, clamped to 1..200, and warp under 10 still gives 1.
                if (pointed != null && mob != pointed) {
                    mob.m_6710_(pointed);
                    int potency = wand.focusUpgrade(stack, FocusUpgrade.POTENCY);
                    if (potency > 0) {
                        mob.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 100,
                                Mth.m_14045_(warp(server, PlayerKnowledge.WarpKind.PERMANENT) / 10 * potency, 1, 200)));
                    }
                }
            }
            // The crouching branch ends the tick here, so no block is animated while crouching.
            return;
        }
        if (has(focus, "thought_manifestation")) {
            List<MindSpiderEntity> spiders = level.m_45976_(MindSpiderEntity.class,
                    actor.m_20191_().m_82400_(16));
            if (!spiders.isEmpty()) {
                // One mind spider in range is picked at random. It is removed, and
                // ConciliumArcNetwork.taint runs at the smart spider's position, only if that
                // spawn is accepted; the block step below runs either way.
                MindSpiderEntity spider = spiders.get(player.m_217043_().m_188503_(spiders.size()));
                SmartTaintSpider smart = ConciliumEntities.SMART_TAINT_SPIDER.get().m_20615_(level);
                if (smart != null) {
                    smart.m_20219_(spider.m_20182_());
                    if (level.m_7967_(smart)) {
                        spider.m_146870_();
                        ConciliumArcNetwork.taint(level, smart.m_20182_());
                    }
                }
            }
        }
        // Pick one random block in range: taint fibres, flux gas, or (with flux vaporization)
        // flux goo. Fibres become a taintacle, flux gas a taint swarm, flux goo turns to gas.
        int radius = 4 + 2 * wand.focusUpgrade(stack, FocusUpgrade.ENLARGE);
        // The radius above is 4 plus 2 per ENLARGE level, so level 1 gives 6 and a 13 by 13 by 13
        // scan around the actor.
        BlockPos target = null;
        int seen = 0;
        for (BlockPos p : BlockPos.m_121940_(actor.m_20183_().m_7918_(-radius, -radius, -radius),
                actor.m_20183_().m_7918_(radius, radius, radius))) {
            if (level.m_46805_(p) && !level.m_151570_(p) && level.m_6857_().m_61937_(p)) {
                BlockState state = level.m_8055_(p);
                if (state.m_60713_(TCArcane.TAINT_FIBRES.get()) || state.m_60713_(TCArcane.FLUX_GAS.get())
                        || (has(focus, "flux_vaporization") && state.m_60713_(TCArcane.FLUX_GOO.get()))) {
                    // The k-th matching block replaces target with chance 1/k, so every match is
                    // equally likely to be the final pick.
                    if (player.m_217043_().m_188503_(++seen) == 0) target = p.m_7949_();
                }
            }
        }
        // Nothing happens without a match, or when any permission check or the Forge break event
        // refuses the position. Thanks to the || order the event fires only after the earlier
        // checks pass.
        if (target == null || !level.m_7966_(player, target)
                || !player.m_36204_(target, Direction.UP, stack)
                || ForgeHooks.onBlockBreakEvent(level, server.f_8941_.m_9290_(), server, target) == -1) return;
        BlockState state = level.m_8055_(target);
        // Flux goo can only match with flux_vaporization, and turning it to gas spawns no
        // creature. A cancelled place event leaves the goo as is.
        if (state.m_60713_(TCArcane.FLUX_GOO.get())) {
            // Flux goo vaporizes into flux gas
            if (!ForgeEventFactory.onBlockPlace(player, BlockSnapshot.create(level.m_46472_(), level, target),
                    Direction.UP)) {
                level.m_7731_(target, TCArcane.FLUX_GAS.get().m_49966_(), 3);
            }
            return;
        }
        // Fibres yield a TAINTACLE, and any other block reaching here yields a TAINT_SWARM.
        Mob entity = state.m_60713_(TCArcane.TAINT_FIBRES.get())
                ? TCEntities.TAINTACLE.get().m_20615_(level)
                : TCEntities.TAINT_SWARM.get().m_20615_(level);
        if (entity == null) return;
        // Placed at the block's integer x and z, half a block up, with a random yaw.
        entity.m_7678_(target.m_123341_(), target.m_123342_() + 0.5D, target.m_123343_(),
                player.m_217043_().m_188501_() * 360F, 0);
        entity.m_6710_(pointed);
        // If the spawn is refused, the block stays unchanged.
        if (!level.m_7967_(entity)) return;
        // Fibres with a variant above zero lose one step; anything else is removed
        boolean consumed = state.m_60713_(TCArcane.TAINT_FIBRES.get()) && state.m_61143_(TaintFibreBlock.VARIANT) > 0
                ? level.m_7731_(target, state.m_61124_(TaintFibreBlock.VARIANT,
                state.m_61143_(TaintFibreBlock.VARIANT) - 1), 3)
                : level.m_7731_(target, Blocks.f_50016_.m_49966_(), 3);
        // If the block update fails the new creature is removed again, so a creature remains only
        // when its source block was consumed. Fibres with variant 2, for example, drop to 1.
        if (!consumed) {
            entity.m_146870_();
        } else {
            LegacyEffects.sparkle(level, Vec3.m_82512_(target), 0xDD00FF, 1, 20, 0.5F);
        }
    }
}

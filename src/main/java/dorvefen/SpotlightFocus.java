/*
 * Drives a held beam focus. Each server tick while in use it pays vis and traces 50 blocks from
 * the resolved actor. It then buffs, damages or converts the living target, and with
 * taint_purification it passes a hit block in TAINTED_LAND to WorldBiomeChanges.changeColumn as
 * MAGICAL_FOREST. cast only calls m_6672_ once requireRing passes; usingTick repeats the ring and
 * vis checks every tick, and release sets a cooldown from the remaining count. purify is shared by
 * the beam and tells it whether to skip damage.
 */
package dorvefen;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.ForgeEventFactory;

import tc4revival.aspect.Aspect;
import tc4revival.content.CastingWandItem;
import tc4revival.content.FocusTargeting;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.TCBiomes;
import tc4revival.content.TaintedAnimalEntity;
import tc4revival.content.TaintedCreeperEntity;
import tc4revival.content.TaintedMob;
import tc4revival.content.WandCooldowns;
import tc4revival.content.WandFocusItem;
import tc4revival.content.WorldBiomeChanges;

import thaumcraft.api.entities.IEldritchMob;
import thaumcraft.api.fx.LegacyEffects;
import thaumcraft.api.wands.WandActors;

public final class SpotlightFocus extends ConciliumFocus {

    @Override public String sortingPrefix() { return "CONCILIUM_SPOTLIGHT"; }
    @Override public int color(ItemStack focus) { return 0xFFFF00; }
    @Override public WandFocusItem.Animation animation(ItemStack focus) { return WandFocusItem.Animation.CHARGE; }
    @Override public boolean costPerTick(ItemStack focus) { return true; }

    @Override
    public Map<Aspect, Integer> costs(ItemStack focus) {
        // Checked in order, so a focus reporting both warming_up and taint_purification pays the
        // warming_up price. With neither it pays the base ignis/ordo/aer set, which has no aqua or
        // terra.
        if (has(focus, "warming_up")) return vis("ignis", 150, "ordo", 100, "aer", 150, "aqua", 100, "terra", 100);
        if (has(focus, "taint_purification")) return vis("ignis", 50, "ordo", 150, "aer", 600, "aqua", 300, "terra", 300);
        return vis("ignis", 550, "ordo", 100, "aer", 600);
    }

    @Override
    public List<FocusUpgrade> upgradesForRank(ItemStack focus, int rank) {
        return ranks(rank, List.of(FocusUpgrade.FRUGAL, FocusUpgrade.POTENCY),
                "warming_up", "taint_purification");
    }

    @Override
    public InteractionResultHolder<ItemStack> cast(ItemStack wand, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        // Without the ring the wand comes back in the m_19100_ holder and m_6672_ is never called.
        if (!requireRing(player)) return InteractionResultHolder.m_19100_(wand);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(wand);
    }

    @Override
    public void usingTick(ItemStack stack, Player player, int remaining) {
        // Runs only on the server and only for a CastingWandItem stack, since vis payment and
        // potency come from the wand's own methods.
        if (!(player.m_9236_() instanceof ServerLevel level)
                || !(stack.m_41720_() instanceof CastingWandItem wand)) return;
        ItemStack focus = attached(stack);
        // Ring and vis are checked again each tick because costPerTick is true. The ||
        // short-circuits, so no vis is taken when the ring check fails, and on either failure
        // m_5810_ is called and the tick ends.
        if (!ring(player) || !wand.consumeForPlayer(stack, player, costs(focus), false, false, true)) {
            player.m_5810_();
            return;
        }
        Entity actor = WandActors.resolve(player);
        actor.m_146892_();
        // The block trace and the entity pick are separate, both 50 blocks long. end starts at the
        // block hit and moves to the target's m_146892_ point when a living entity is picked.
        HitResult hit = actor.m_19907_(50.0D, 0F, false);
        Vec3 end = hit.m_82450_();
        Entity target = FocusTargeting.pointed(actor, 0, 50, 0.1, e -> e instanceof LivingEntity);
        boolean purify = has(focus, "taint_purification");
        if (target instanceof LivingEntity living) {
            end = living.m_146892_();
            // warming_up replaces all harm: the target gets MobEffects.f_19605_ for 20 ticks at
            // amplifier 5 plus the truncated potency, so potency 1.7 gives 6.
            if (has(focus, "warming_up")) {
                living.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 20,
                        5 + (int) wand.focusPotency(stack, player)));
            } else if (!purify || living instanceof TaintedMob || living instanceof IEldritchMob) {
                // Without purification any living target is hurt. With it only TaintedMob or
                // IEldritchMob targets are touched, and damage follows only when purify returns
                // false, as for an eldritch mob.
                if (!purify || !purify(living)) {
                    // Damage grows with how long the beam has been held
                    float damage = 1F + (player.m_21252_() / (purify ? 10F : 20F)) * wand.focusPotency(stack, player);
                    living.m_6469_(level.m_269111_().m_269104_(actor, actor), damage);
                }
            }
        }
        if (purify && hit instanceof BlockHitResult block && hit.m_6662_() == HitResult.Type.BLOCK) {
            BlockPos pos = block.m_82425_();
            // Every check must pass in order, and onBlockPlace returning true cancels the biome
            // change.
            if (level.m_46805_(pos) && level.m_6857_().m_61937_(pos) && level.m_7966_(player, pos)
                    && player.m_36204_(pos, block.m_82434_(), stack)
                    && level.m_204166_(pos).m_203565_(TCBiomes.TAINTED_LAND)
                    && !ForgeEventFactory.onBlockPlace(player,
                    BlockSnapshot.create(level.m_46472_(), level, pos),
                    block.m_82434_())) {
                WorldBiomeChanges.changeColumn(level, pos, TCBiomes.MAGICAL_FOREST);
            }
        }
        LegacyEffects.wandBeam(player, end, 1, 0xFFFF00, 1, false);
        // The hum plays only when f_19797_ is a multiple of 10, not every tick.
        if (player.f_19797_ % 10 == 0) {
            level.m_5594_(null, actor.m_20183_(), ConciliumSounds.HUM.get(),
                    SoundSource.PLAYERS, 0.5F, 1F);
        }
    }

    /**
     * Replaces a tainted creature with its untainted counterpart.
     */
    private static boolean purify(LivingEntity tainted) {
        // Returns true for any purifiable kind even if the clean entity can't be made or spawned,
        // so the beam skips damage for it; false only for tainted or eldritch mobs of other kinds.
        EntityType<?> clean = null;
        if (tainted instanceof TaintedCreeperEntity) {
            clean = EntityType.f_20558_;
        } else if (tainted instanceof TaintedAnimalEntity animal) {
            clean = switch (animal.kind()) {
                case COW -> EntityType.f_20557_;
                case PIG -> EntityType.f_20510_;
                case SHEEP -> EntityType.f_20520_;
                case CHICKEN -> EntityType.f_20555_;
                case VILLAGER -> EntityType.f_20492_;
                case CREEPER -> EntityType.f_20558_;
            };
        }
        if (clean == null) return false; // not a kind that can be purified
        Entity clone = clean.m_20615_(tainted.m_9236_());
        if (clone == null) return true; // never purify a creature out of existence
        clone.m_7678_(tainted.m_20185_(), tainted.m_20186_(), tainted.m_20189_(), tainted.m_146908_(), tainted.m_146909_());
        clone.m_6593_(tainted.m_7770_());
        clone.m_20340_(tainted.m_20151_());
        if (clone instanceof Mob mob && tainted instanceof Mob source && source.m_21532_()) {
            mob.m_21530_();
        }
        // The tainted creature is removed only after the world accepts the clone, so a refused
        // spawn leaves it in place while purify still returns true.
        if (tainted.m_9236_().m_7967_(clone)) {
            tainted.m_146870_();
        }
        return true;
    }

    @Override
    public void release(ItemStack stack, Level level, Player player, int remaining) {
        // The cooldown grows with every tick the beam was held.
        long ticksCharged = Math.max(0L, Integer.MAX_VALUE - (long) remaining);
        // Integer.MAX_VALUE minus remaining is taken as ticks held. For remaining MAX_VALUE - 30
        // that gives 30, and a cooldown of 1000 + 3000 = 4000. Working in long and capping with
        // Math.min keeps a huge count from overflowing int.
        WandCooldowns.begin(player, (int) Math.min(Integer.MAX_VALUE, 1000L + ticksCharged * 100L));
    }
}

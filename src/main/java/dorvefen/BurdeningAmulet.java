/*
 * Defines a single-stack curio amulet that adds 3 warp and acts only for a server player wearing
 * it. Each second it traces the wearer's gaze and sets the wearer's nearby pets on the creature
 * looked at. Every tick that no warp-ward effect is active, it turns the wearer's temporary warp
 * into a refreshed death-gaze effect, and it sometimes removes a point of that warp.
 */
package dorvefen;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.ClipContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

import tc4revival.content.TCEffects;
import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.PlayerKnowledge;

import thaumcraft.api.IWarpingGear;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public final class BurdeningAmulet extends Item implements ICurioItem, IWarpingGear {
    public BurdeningAmulet() { super(new Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)); }
    @Override public int getWarp(ItemStack stack, Player player) { return 3; }

    @Override public void curioTick(SlotContext context, ItemStack stack) {
        if (!(context.entity() instanceof ServerPlayer player)) return;
        // Runs the pet command once every 20 ticks instead of each tick, because the ray trace and
        // the area search cost more.
        if (player.f_19797_ % 20 == 0) command(player);
        if (player.m_21023_(TCEffects.WARP_WARD.get())) return;
        var data = KnowledgeSavedData.get(player.f_8924_);
        var knowledge = data.snapshot(player.m_20148_()).orElse(null);
        int warp = knowledge == null ? 0 : knowledge.warp(PlayerKnowledge.WarpKind.TEMPORARY);
        if (warp <= 0) return;
        // The 60-tick effect is refreshed each tick with amplifier warp/15, capped at 3: warp 10
        // gives 0, warp 40 gives 2, and warp 60 or more gives 3.
        player.m_7292_(new MobEffectInstance(TCEffects.DEATH_GAZE.get(), 60, Math.min(3, warp / 15), true, true));
        // A 1-in-10 roll each tick removes one temporary warp, about 2 points a second on average.
        if (player.m_217043_().m_188503_(10) == 0) data.update(player.m_20148_(), player.m_217043_()::m_188503_, writable -> { writable.changeWarp(PlayerKnowledge.WarpKind.TEMPORARY, -1); return null; });
    }

    private static void command(ServerPlayer player) {
        var start = player.m_146892_();
        var end = start.m_82549_(player.m_20154_().m_82490_(32));
        var block = player.m_9236_().m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        // Searches for entities only as far as the first solid block, so nothing behind a wall can
        // be picked.
        var hit = ProjectileUtil.m_37287_(player, start, block.m_82450_(), player.m_20191_().m_82369_(end.m_82546_(start)).m_82400_(1), entity -> entity instanceof LivingEntity && entity.m_6084_() && !entity.m_5833_() && entity.m_6087_(), start.m_82557_(block.m_82450_()));
        // Stops for allies, the wearer's own pets, players the wearer may not harm, and attacks
        // that an event listener cancels.
        if (!(hit != null && hit.m_82443_() instanceof LivingEntity target) || player.m_7307_(target) || target instanceof OwnableEntity ownable && player.m_20148_().equals(ownable.m_21805_()) || target instanceof Player other && !player.m_7099_(other) || MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, target))) return;
        for (var pet : player.m_9236_().m_45976_(Mob.class, player.m_20191_().m_82400_(32)))
            if (pet != target && pet instanceof OwnableEntity ownable && player.m_20148_().equals(ownable.m_21805_()) && !pet.m_7307_(target) && pet.m_6779_(target)) pet.m_6710_(target);
    }
}

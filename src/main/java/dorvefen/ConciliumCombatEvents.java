/*
 * Two Forge event handlers link the focus attached to a player's casting wand to combat. When a
 * tainted mob picks a player as its new target, the target is cleared if that player's wand
 * carries a TaintAnimationFocus. Giant taintacles, boss entities and entities tagged forge:bosses
 * are exempt. When a ServerPlayer kills an entity with magic damage while using a
 * VisConductorFocus that lacks the wisp_launcher upgrade, the dead entity drops wisp essence
 * holding one of its own aspects.
 */
package dorvefen;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.entity.EntityAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.GiantTaintacleEntity;
import tc4revival.content.StoredAspectItem;
import tc4revival.content.TCItems;
import tc4revival.content.TaintedMob;
import tc4revival.content.ThaumcraftBossEntity;
import tc4revival.content.WandFocusItem;

@Mod.EventBusSubscriber(modid = "thaumicconcilium")
public final class ConciliumCombatEvents {

    /**
     * The new target is set to null rather than the event being cancelled. Any mob that fails the
     * tainted test keeps its target whatever focus the player uses.
     */
    @SubscribeEvent
    public static void target(LivingChangeTargetEvent event) {
        LivingEntity mob = event.getEntity();
        boolean tainted = mob instanceof TaintedMob
                && !(mob instanceof GiantTaintacleEntity)
                && !(mob instanceof ThaumcraftBossEntity)
                && !mob.m_6095_().m_204039_(TagKey.m_203882_(Registries.f_256939_, ResourceLocation.parse("forge:bosses")));
        if (!tainted) return;
        if (!(event.getNewTarget() instanceof Player player)) return;
        ItemStack wand = player.m_21205_();
        if (wand.m_41720_() instanceof CastingWandItem
                && WandFocusItem.attached(wand).m_41720_() instanceof TaintAnimationFocus) {
            event.setNewTarget(null);
        }
    }

    /**
     * Lowest priority makes this handler run after every higher-priority death listener.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void death(LivingDeathEvent event) {
        LivingEntity bearer = event.getEntity();
        DamageSource source = event.getSource();
        if (bearer.m_9236_().f_46443_) return;
        if (!(source.m_7640_() instanceof ServerPlayer player)) return;
        // Damage counts as magic if its type is either of the two DamageTypes keys or is tagged
        // forge:is_magic.
        boolean magic = source.m_276093_(DamageTypes.f_268515_)
                || source.m_276093_(DamageTypes.f_268530_)
                || source.m_269533_(TagKey.m_203882_(Registries.f_268580_, ResourceLocation.parse("forge:is_magic")));
        if (!magic) return;
        ItemStack wand = player.m_21205_();
        if (!(wand.m_41720_() instanceof CastingWandItem)) return;
        ItemStack focus = WandFocusItem.attached(wand);
        if (!(focus.m_41720_() instanceof VisConductorFocus visConductor)) return;
        // Any wisp_launcher level above zero turns the essence drop off for this focus stack.
        if (visConductor.upgradeLevel(focus, FocusUpgrade.require("thaumicconcilium:wisp_launcher").id) > 0) return;
        EntityAspects.resolve(bearer).ifPresent(res -> {
            List<Aspect> available = res.aspects().aspects();
            // An entity that resolves to no aspects drops nothing.
            if (available.isEmpty()) return;
            ItemStack drop = new ItemStack(TCItems.WISP_ESSENCE.get());
            // One aspect is picked at random from the resolved list and stored with a fixed amount
            // of 2. For example, with three aspects the drop holds 2 of just one of them.
            AspectAmounts stored = new AspectAmounts().add(available.get(bearer.m_217043_().m_188503_(available.size())), 2);
            ((StoredAspectItem) drop.m_41720_()).setStoredAspects(drop, stored);
            bearer.m_5552_(drop, 0.2f);
        });
    }

    private ConciliumCombatEvents() {
    }
}

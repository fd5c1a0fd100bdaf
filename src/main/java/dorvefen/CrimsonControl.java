/*
 * Holds two harmful mob effects that have no logic of their own, plus the rules around them. A
 * player under CHAINED has interaction, item use, attacks and block breaking cancelled at highest
 * priority. ENSLAVED is tracked per source in the player's persistent data. enslave with a source
 * stores the source's UUID and an absolute expiry time under SOURCES, then applies the effect.
 * release and the end-of-tick sweep prune entries and clear ENSLAVED once none are left. EFFECTS
 * must be attached to the mod bus before CHAINED or ENSLAVED can be resolved.
 */
package dorvefen;

import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

// Контролирует цепи и порабощение.
@Mod.EventBusSubscriber(modid = "thaumicconcilium")
public final class CrimsonControl
{
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "thaumicconcilium");
    /**
     * Both effects are ControlEffect and differ only in colour. CHAINED acts solely through the
     * handlers below that call chained().
     */
    public static final RegistryObject<MobEffect> CHAINED = EFFECTS.register("ethereal_shackles", () -> new ControlEffect(0x90E8ED));
    public static final RegistryObject<MobEffect> ENSLAVED = EFFECTS.register("enslaved", () -> new ControlEffect(0x9A173E));

    /**
     * Key of the persistent-data compound that maps source UUID strings to the game time at which
     * each hold ends.
     */
    private static final String SOURCES = "thaumicconcilium:enslavers";

    // Эффект контроля без собственной логики.
    //
    private static final class ControlEffect extends MobEffect
    {
        // Создаёт вредный эффект заданного цвета.
        //
        ControlEffect(int color)
        {
            super(MobEffectCategory.HARMFUL, color);
        }
    }

    // Проверяет цепи.
    //
    public static boolean chained(Player player)
    {
        return player.m_21023_(CHAINED.get());
    }

    // Связывает игрока.
    //
    public static void chain(Player player, int duration)
    {
        // Acts only on the server, for a player for whom m_6084_() is true and m_5833_() is false.
        // Otherwise nothing happens.
        if (player.m_9236_().f_46443_ || !player.m_6084_() || player.m_5833_())
        {
            return;
        }
        player.m_5810_();
        // A duration below 1, such as 0 or a negative value, is raised to 1 tick.
        player.m_7292_(new MobEffectInstance(CHAINED.get(), Math.max(1, duration), 0, false, false, true));
    }

    // Дает контроль.
    //
    public static void enslave(Player player, int duration)
    {
        // Adds only the effect, on the server, without writing a SOURCES entry.
        if (!player.m_9236_().f_46443_)
        {
            player.m_7292_(new MobEffectInstance(ENSLAVED.get(), Math.max(1, duration), 0, false, false, true));
        }
    }

    // Дает контроль от источника.
    //
    public static void enslave(Player target, LivingEntity source, int duration)
    {
        // Skips on the client, when source and target are in different levels, when either fails
        // m_6084_(), or when the target passes m_5833_() or m_7500_().
        if (target.m_9236_().f_46443_ || source.m_9236_() != target.m_9236_() || !source.m_6084_() || !target.m_6084_() || target.m_5833_() || target.m_7500_())
        {
            return;
        }
        // The compound is written back two lines later, so a newly created one is actually stored.
        var sources = target.getPersistentData().m_128469_(SOURCES);

        // The expiry is absolute: game time plus duration, e.g. at time 1000 with duration 200 it
        // is 1200. A repeat call from the same source overwrites that entry rather than adding a
        // second one.
        sources.m_128356_(source.m_20148_().toString(), target.m_9236_().m_46467_() + Math.max(1, duration));

        target.getPersistentData().m_128365_(SOURCES, sources);
        enslave(target, duration);
    }

    // Снимает контроль источника.
    //
    public static void release(Player target, LivingEntity source)
    {
        if (target.m_9236_().f_46443_)
        {
            return;
        }
        var sources = target.getPersistentData().m_128469_(SOURCES);

        sources.m_128473_(source.m_20148_().toString());
        target.getPersistentData().m_128365_(SOURCES, sources);

        // Only this source's entry is dropped. ENSLAVED stays while any other source still has an
        // entry, and is removed once the compound is empty.
        if (sources.m_128456_())
        {
            target.m_21195_(ENSLAVED.get());
        }
    }

    // Чистит контроль.
    //
    @SubscribeEvent
    public static void tick(TickEvent.PlayerTickEvent event)
    {
        // Runs once per tick at the end phase, for server players only. It returns early when no
        // SOURCES key exists.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player) || !player.getPersistentData().m_128441_(SOURCES))
        {
            return;
        }
        var sources = player.getPersistentData().m_128469_(SOURCES);
        var now = player.m_9236_().m_46467_();

        // Iterates a copy of the keys because entries are removed inside the loop.
        for (var id : Set.copyOf(sources.m_128431_()))
        {
            LivingEntity source = null;

            try
            {
                // The source is looked up by UUID in the player's server level. A key that is not
                // a valid UUID throws IllegalArgumentException and leaves source null, so that
                // entry is dropped.
                if (player.m_284548_().m_8791_(UUID.fromString(id)) instanceof LivingEntity living)
                {
                    source = living;
                }
            }
            catch (IllegalArgumentException ignored) {}
            // An entry goes once its time is reached (expiry 1200 is removed at 1200), when no
            // living source is found, when m_6084_() fails, or when m_20280_ to the player exceeds
            // 1024.
            if (sources.m_128454_(id) <= now || source == null || !source.m_6084_() || source.m_20280_(player) > 1024d)
            {
                sources.m_128473_(id);
            }
        }
        // With nothing left, the key itself is removed so the early return applies next tick, and
        // the effect is cleared. Otherwise the pruned compound is stored.
        if (sources.m_128456_())
        {
            player.getPersistentData().m_128473_(SOURCES);
            player.m_21195_(ENSLAVED.get());
        }
        else
        {
            player.getPersistentData().m_128365_(SOURCES, sources);
        }
    }

    // Останавливает взаимодействие.
    //
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void interact(PlayerInteractEvent event)
    {
        // Cancels only events that allow it and reports FAIL. HIGHEST priority makes it run before
        // lower-priority handlers.
        if (chained(event.getEntity()) && event.isCancelable())
        {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    // Останавливает предмет.
    //
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void use(LivingEntityUseItemEvent.Start event)
    {
        // Only players are stopped; other living entities starting to use an item are left alone.
        if (event.getEntity() instanceof Player player && chained(player))
        {
            event.setCanceled(true);
        }
    }

    // Останавливает атаку.
    //
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void attack(AttackEntityEvent event)
    {
        if (chained(event.getEntity()))
        {
            event.setCanceled(true);
        }
    }

    // Останавливает разрушение блока.
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void block(BlockEvent.BreakEvent event)
    {
        // Together with the three handlers above, this covers the actions a chained player cannot
        // take.
        if (chained(event.getPlayer()))
        {
            event.setCanceled(true);
        }
    }

    // Закрывает создание экземпляров.
    //
    private CrimsonControl() {}
}

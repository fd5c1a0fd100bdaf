/*
 * Bridges this mod to Ars Magica Legacy: wand part items are always registered, and when that mod
 * is loaded a Crimson Raid spell part is added whose cast is handed to a callback from
 * ConciliumSpellIntegration. Raid summons carry an owner and expiry in their persistent data, and
 * the casting player carries a lease naming the summon. canSummon reads that lease to allow one
 * live summon at a time, the tick handler removes expired summons, and the clone handler carries
 * the lease across respawn. Every use of the nested Linked class, which holds all direct Ars
 * Magica API calls, is guarded by available().
 */
package dorvefen;

import com.github.minecraftschurlimods.arsmagicalegacy.api.ArsMagicaAPI;
import com.github.minecraftschurlimods.arsmagicalegacy.api.magic.IManaHelper;
import com.github.minecraftschurlimods.arsmagicalegacy.api.spell.ISpell;
import com.github.minecraftschurlimods.arsmagicalegacy.api.spell.ISpellComponent;
import com.github.minecraftschurlimods.arsmagicalegacy.api.spell.ISpellModifier;
import com.github.minecraftschurlimods.arsmagicalegacy.api.spell.ISpellPart;
import com.github.minecraftschurlimods.arsmagicalegacy.api.spell.ISpellPartStat;
import com.github.minecraftschurlimods.arsmagicalegacy.api.spell.SpellCastResult;
import com.github.minecraftschurlimods.arsmagicalegacy.api.spell.SpellStack;
import com.github.minecraftschurlimods.arsmagicalegacy.common.init.AMItems;

import fmmodern.ForbiddenConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;

import thaumcraft.api.ThaumcraftApiHelper;
import thaumcraft.api.research.ResearchCategories;
import thaumcraft.api.wands.WandRod;

@Mod.EventBusSubscriber(modid = "thaumicconcilium")
public final class ArsLegacyIntegration {
    /**
     * Persistent NBT keys: OWNER and EXPIRES stamp the summon, while LEASE is a compound on the
     * player holding the summon's Entity UUID and a copy of its EXPIRES.
     */
    public static final String MOD = "arsmagicalegacy", OWNER = "ConciliumRaidOwner",
            EXPIRES = "ConciliumRaidExpires", LEASE = "ConciliumRaidLease";
    public static final ResourceLocation RAID = ResourceLocation.parse("thaumicconcilium:crimson_raid");
    /**
     * Registered as plain items whether or not Ars Magica is loaded; the creative tab lists them
     * only when wandsAvailable is true.
     */
    private static final List<String> PARTS = List.of("witchwood_rod", "witchwood_staff", "vinteum_cap",
            "base_essence_core", "high_essence_core", "pure_essence");

    public static boolean available() {
        return ModList.get().isLoaded(MOD);
    }

    /**
     * Needs the mod plus both cross-mod config flags; the same check gates the research entries,
     * the creative tab and the mana recharge.
     */
    public static boolean wandsAvailable() {
        return available() && ForbiddenConfig.value(ForbiddenConfig.CROSS_MOD) &&
                ForbiddenConfig.value(ForbiddenConfig.CROSS_WAND);
    }

    /**
     * Expiry stamps and checks all read the overworld's game time, so they share one clock
     * whatever dimension the player or summon is in.
     */
    private static long clock(ServerPlayer player) {
        return player.f_8924_.m_129783_().m_46467_();
    }

    public static boolean canSummon(ServerPlayer player) {
        CompoundTag lease = player.getPersistentData().m_128469_(LEASE);
        // No lease, or one whose expiry is already reached, allows a new summon. Otherwise each
        // level is searched for the leased UUID; the first match decides, allowing a summon only
        // if that entity is no longer alive, and a UUID found nowhere also allows one.
        if (!lease.m_128403_("Entity") || lease.m_128454_(EXPIRES) <= clock(player))
            return true;
        for (ServerLevel level : player.f_8924_.m_129785_()) {
            var summon = level.m_8791_(lease.m_128342_("Entity"));
            if (summon != null)
                return !summon.m_6084_();
        }
        return true;
    }

    @SubscribeEvent
    public static void tick(LivingEvent.LivingTickEvent event) {
        // A LesserPortal with an OWNER stamp is discarded once game time reaches its EXPIRES:
        // prepared at time 1000 for 200 ticks, it goes at 1200.
        if (event.getEntity() instanceof LesserPortal summon && summon.m_9236_() instanceof ServerLevel level) {
            CompoundTag persistent = summon.getPersistentData();
            if (persistent.m_128403_(OWNER) && persistent.m_128454_(EXPIRES) <= level.m_7654_().m_129783_().m_46467_())
                summon.m_146870_();
        }
    }

    @SubscribeEvent
    public static void clone(PlayerEvent.Clone event) {
        // Copying the lease to the new player entity keeps the one-summon limit across death; an
        // empty compound means no lease and is not copied.
        CompoundTag lease = event.getOriginal().getPersistentData().m_128469_(LEASE);
        if (!lease.m_128456_())
            event.getEntity().getPersistentData().m_128365_(LEASE, lease.m_6426_());
    }

    @SubscribeEvent
    public static void login(PlayerEvent.PlayerLoggedInEvent event) {
        // Players who finished the CRIMSONRAID research learn the raid part on login; the Ars
        // checks come first so Linked is only reached when the mod is present.
        if (available() && event.getEntity() instanceof ServerPlayer player &&
                ConciliumSpellIntegration.arsAvailable() &&
                ThaumcraftApiHelper.isResearchComplete(player, "thaumicconcilium:CRIMSONRAID"))
            Linked.HOST.unlockRaid(player);
    }

    /**
     * These handlers sit on the mod bus, while the outer class's handlers use the default Forge
     * bus.
     */
    @Mod.EventBusSubscriber(modid = "thaumicconcilium", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class ArsLifecycle {
        @SubscribeEvent
        public static void register(RegisterEvent event) {
            // The six part items are registered on every run; the raid spell part only when Ars
            // Magica is loaded.
            event.register(ForgeRegistries.Keys.ITEMS, helper -> {
                for (String name : PARTS)
                    helper.register(ResourceLocation.parse("thaumicconcilium:" + name), new Item(new Item.Properties()));
            });
            if (available())
                Linked.register(event);
        }

        @SubscribeEvent
        public static void setup(FMLCommonSetupEvent event) {
            // Runs through enqueueWork on the main thread. The Ars schools and witchwood and
            // vinteum research are enabled only while wandsAvailable holds; the spell bridge and
            // the witchwood recharge hooks are installed only when the mod is loaded.
            event.enqueueWork(() -> {
                for (String path : List.of("ARS_SCHOOLS", "ROD_witchwood", "ROD_witchwood_staff", "CAP_vinteum"))
                    ResearchCategories.registerEnablement("thaumicconcilium:" + path, ArsLegacyIntegration::wandsAvailable);
                if (available()) {
                    ConciliumSpellIntegration.registerArs(Linked.HOST);
                    WandRod.registerUpdate("thaumicconcilium:witchwood", Linked::recharge);
                    WandRod.registerUpdate("thaumicconcilium:witchwood_staff", Linked::recharge);
                }
            });
        }

        @SubscribeEvent
        public static void creative(BuildCreativeModeTabContentsEvent event) {
            // Only the thaumicconcilium:main tab gets the parts, and an item missing from the
            // registry is skipped.
            if (!wandsAvailable() || !event.getTabKey().m_135782_().equals(ResourceLocation.parse("thaumicconcilium:main")))
                return;
            for (String name : PARTS) {
                Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse("thaumicconcilium:" + name));
                if (item != null)
                    event.m_246326_(item);
            }
        }
    }

    /**
     * Keeps every direct Ars Magica reference here, so the JVM loads those classes only when this
     * class is first used.
     */
    private static final class Linked {
        private static final Host HOST = new Host();
        /**
         * Callback stored by registerRaid; while it is null every raid cast fails.
         */
        private static ConciliumSpellIntegration.RaidCast action;

        static void register(RegisterEvent event) {
            event.register(ISpellPart.REGISTRY_KEY, helper -> helper.register(RAID, new CrimsonRaid()));
        }

        static ArsMagicaAPI api() {
            return ArsMagicaAPI.get();
        }

        /**
         * Spell, direct entity and tick count of the raid cast in progress, replayed onto the
         * summon in summonAdded.
         */
        private record Context(ISpell spell, Entity direct, int ticks) {
        }

        // Spell currently being cast, so summonAdded can apply its other components to the new summon
        private static final ThreadLocal<Context> CAST = new ThreadLocal<>();

        // Periodically converts the player's mana into vis for witchwood wands and staves
        static void recharge(ItemStack stack, Player player) {
            // Runs only on the server, with wands enabled and a casting wand, and only every 40
            // player ticks for a staff or every 100 for a rod.
            if (player.m_9236_().f_46443_ || !wandsAvailable() ||
                    !(stack.m_41720_() instanceof CastingWandItem wand) ||
                    player.f_19797_ % (wand.rod(stack).staff() ? 40 : 100) != 0)
                return;
            boolean vinteum = wand.cap(stack).tag.equals("thaumicconcilium:vinteum");
            // Mana per point of vis: a staff costs 0.5 with a vinteum cap and 1 without, a rod 0.8
            // with it and 1.4 without.
            float cost = wand.rod(stack).staff()
                    ? vinteum ? 0.5f : 1f
                    : vinteum ? 0.8f : 1.4f;
            IManaHelper mana = api().getManaHelper();
            for (Aspect aspect : TCAspects.catalog().primals()) {
                // The first call with true gives how much of each primal the wand would take, up
                // to 100; the vis is added by the second call only after decreaseMana succeeds. A
                // rod without vinteum taking 30 costs 42 mana, and the player must hold strictly
                // more than 42.
                int accepted = wand.receiveVis(stack, aspect, 100, true);
                float payment = accepted * cost;
                if (accepted > 0 && mana.getMana(player) > payment &&
                        mana.decreaseMana(player, payment))
                    wand.receiveVis(stack, aspect, accepted, false);
            }
        }

        private static final class Host implements ConciliumSpellIntegration.ArsHost {
            @Override
            public String modId() {
                return MOD;
            }

            @Override
            public boolean registerRaid(ConciliumSpellIntegration.RaidDefinition definition,
                                        ConciliumSpellIntegration.RaidCast callback) {
                // Accepts the callback only if RAID resolves to this CrimsonRaid in the Ars
                // registry, that is when Linked.register ran; a later call replaces the stored
                // callback.
                if (!(api().getSpellPartRegistry().getValue(RAID) instanceof CrimsonRaid))
                    return false;
                action = callback;
                return true;
            }

            @Override
            public boolean canSummon(ServerPlayer player) {
                return ArsLegacyIntegration.canSummon(player);
            }

            @Override
            public boolean isSummon(Entity entity) {
                // Recognises raid summons by OWNER and also anything carrying the Ars made-summon
                // flag, which prepareSummon sets too.
                return entity.getPersistentData().m_128403_(OWNER) ||
                        entity.getPersistentData().m_128471_("AM2_Entity_Is_Made_Summon");
            }

            @Override
            public void prepareSummon(ServerPlayer player, ItemStack spellStack,
                                      LesserPortal entity, int ticks) {
                // Expiry is overworld game time plus ticks; summonAdded copies it into the
                // player's lease, so this must run first.
                CompoundTag data = entity.getPersistentData();
                data.m_128362_(OWNER, player.m_20148_());
                data.m_128356_(EXPIRES, clock(player) + ticks);
                data.m_128379_("AM2_Entity_Is_Made_Summon", true);
            }

            @Override
            public void summonAdded(ServerPlayer player, LesserPortal summon) {
                // Replaces any earlier lease. Then, only during a CrimsonRaid cast, each other
                // component of the spell is cast with its own modifiers as a separate spell at the
                // summon, using the same direct entity and ticks; non-components and CrimsonRaid
                // itself are skipped.
                CompoundTag lease = new CompoundTag();
                lease.m_128362_("Entity", summon.m_20148_());
                lease.m_128356_(EXPIRES, summon.getPersistentData().m_128454_(EXPIRES));
                player.getPersistentData().m_128365_(LEASE, lease);
                Context context = CAST.get();
                if (context == null)
                    return;
                for (var parts : context.spell.partsWithModifiers()) {
                    if (!(parts.getFirst() instanceof ISpellComponent) ||
                            parts.getFirst() instanceof CrimsonRaid)
                        continue;
                    List<ISpellPart> ordered = new ArrayList<>();
                    ordered.add(parts.getFirst());
                    ordered.addAll(parts.getSecond());
                    // The generated spell has no shape parts and one stack, the component followed
                    // by its modifiers, so it applies straight to the entity hit.
                    ISpell generated = api().makeSpell(List.of(),
                            SpellStack.of(ordered), context.spell.additionalData().m_6426_());
                    api().getSpellHelper().invoke(generated, player, context.direct, summon.m_9236_(),
                            new EntityHitResult(summon), context.ticks, 0, false);
                }
            }

            @Override
            public void unlockRaid(ServerPlayer player) {
                var helper = api().getSkillHelper();
                // Learns the part only if it is not known yet.
                if (!helper.knows(player, RAID))
                    helper.learn(player, RAID);
            }

            @Override
            public List<BiConsumer<ServerLevel, BlockPos>> meteorEffects() {
                // Both effects use the same spawn rules; star differs only by flagging the meteor
                // as a shooting star.
                return List.of(Linked::moonstone, Linked::star);
            }
        }

        private static Vec3 meteorPosition(ServerLevel level, BlockPos block) {
            // Picks a column offset -8 to +7 blocks on x and z from the target, one block below
            // the level's top height.
            return new Vec3(block.m_123341_() - 8 + level.f_46441_.m_188503_(16), level.m_151558_() - 1,
                    block.m_123343_() - 8 + level.f_46441_.m_188503_(16));
        }

        static void moonstone(ServerLevel level, BlockPos block) {
            Vec3 pos = meteorPosition(level, block);
            // If either position check on the level or its border fails, nothing spawns.
            if (!level.m_46805_(BlockPos.m_274446_(pos)) ||
                    !level.m_6857_().m_61937_(BlockPos.m_274446_(pos)))
                return;
            ConciliumMoonstoneMeteor meteor = ConciliumMoonstoneMeteor.TYPE
                    .get().m_20615_(level);
            if (meteor != null) {
                meteor.m_146884_(pos);
                meteor.target(block);
                level.m_7967_(meteor);
            }
        }

        static void star(ServerLevel level, BlockPos block) {
            Vec3 pos = meteorPosition(level, block);
            if (!level.m_46805_(BlockPos.m_274446_(pos)) ||
                    !level.m_6857_().m_61937_(BlockPos.m_274446_(pos)))
                return;
            ConciliumMoonstoneMeteor star = ConciliumMoonstoneMeteor.TYPE
                    .get().m_20615_(level);
            if (star != null) {
                star.m_146884_(pos);
                star.target(block);
                star.shootingStar(true);
                level.m_7967_(star);
            }
        }

        /**
         * A component with no stats; entity hits cast at the target's position and exclude that
         * target, block hits cast at the hit location and exclude nothing.
         */
        private static final class CrimsonRaid implements ISpellComponent {
            public Set<ISpellPartStat> getStatsUsed() {
                return Set.of();
            }

            public SpellCastResult invoke(ISpell spell, LivingEntity caster, Entity direct, Level world,
                                          List<ISpellModifier> modifiers, EntityHitResult trace, int index, int ticks) {
                return cast(spell, caster, direct, trace.m_82443_().m_20182_(),
                        trace.m_82443_(), ticks);
            }

            public SpellCastResult invoke(ISpell spell, LivingEntity caster, Entity direct, Level world,
                                          List<ISpellModifier> modifiers, BlockHitResult trace, int index, int ticks) {
                return cast(spell, caster, direct, trace.m_82450_(), null, ticks);
            }

            private SpellCastResult cast(ISpell spell, LivingEntity caster, Entity direct, Vec3 pos, Entity exclude,
                                         int ticks) {
                if (!(caster instanceof ServerPlayer player) || action == null)
                    return SpellCastResult.EFFECT_FAILED;
                // The spell is placed on a fresh spell item because the callback takes an
                // ItemStack.
                ItemStack stack = new ItemStack(AMItems.SPELL.get());
                api().getSpellHelper().setSpell(stack, spell);
                // The previous context is restored in finally, so a raid cast nested inside
                // another leaves the outer spell in place for its summonAdded, and the
                // thread-local is cleared after the outermost cast even when an exception is
                // thrown.
                Context outer = CAST.get();
                CAST.set(new Context(spell, direct, ticks));
                try {
                    return action.cast(player, stack, pos, exclude) ?
                            SpellCastResult.SUCCESS : SpellCastResult.EFFECT_FAILED;
                } finally {
                    if (outer == null)
                        CAST.remove();
                    else
                        CAST.set(outer);
                }
            }
        }
    }

    private ArsLegacyIntegration() {
    }
}

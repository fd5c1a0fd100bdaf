/*
 * Forge event handlers, registered automatically for the thaumicconcilium mod id, tie crimson
 * content into loot, spawning and cultist behaviour. Loading one of the listed loot tables appends
 * a Crimson Annales entry to that table's first pool. A finalising cultist knight may be swapped
 * for a paladin. Cultists ignore a player wearing the full Pontifex robe set and attack whatever
 * that player strikes. Such a player can also convert a mad thaumaturge by using a dagger on it.
 * Most handlers return early unless CrimsonContent.available() holds.
 */
package dorvefen;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.TCAspects;
import tc4revival.content.CultistClericEntity;
import tc4revival.content.CultistEntity;
import tc4revival.content.CultistKnightEntity;
import tc4revival.content.CultistMob;
import tc4revival.content.TCEntities;
import tc4revival.content.TCSounds;
import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.PlayerKnowledge;

@Mod.EventBusSubscriber(modid = "thaumicconcilium")
public final class CrimsonEvents {
    /**
     * Maps loot table ids to the weight of the appended entry; a table absent from the map is left
     * untouched. The weight only competes with the other entries of the same first pool.
     */
    private static final Map<String, Integer> LOOT = Map.of(
            "minecraft:chests/simple_dungeon", 8,
            "minecraft:chests/jungle_temple", 8,
            "minecraft:chests/desert_pyramid", 8,
            "minecraft:chests/abandoned_mineshaft", 4,
            "minecraft:chests/stronghold_corridor", 4,
            "minecraft:chests/stronghold_crossing", 4,
            "minecraft:chests/stronghold_library", 10,
            "thaumcraft:bags/items_2", 30);

    @SubscribeEvent
    public static void loot(LootTableLoadEvent event) {
        if (!CrimsonContent.available()) return;
        // The table id is matched as a string, e.g. "minecraft:chests/stronghold_library" yields
        // weight 10.
        Integer weight = LOOT.get(event.getName().toString());
        if (weight == null) return;
        try {
            // The pool list and the entry array are private, so both are read and written by
            // reflection; a table with no pools gets nothing.
            List<LootPool> pools = ObfuscationReflectionHelper.getPrivateValue(LootTable.class, event.getTable(), "f_79109_");
            if (pools == null || pools.isEmpty()) return;
            LootPool pool = pools.get(0);
            LootPoolEntryContainer[] entries = ObfuscationReflectionHelper.getPrivateValue(LootPool.class, pool, "f_79023_");
            // The entry array has a fixed length, so a copy one slot longer is built and replaces
            // the original field on the pool, e.g. 5 entries become 6 with the annales at index 5.
            LootPoolEntryContainer[] next = Arrays.copyOf(entries, entries.length + 1);
            next[entries.length] = LootItem.m_79579_(CrimsonContent.ANNALES.get())
                    .m_79707_(weight).m_7512_();
            ObfuscationReflectionHelper.setPrivateValue(LootPool.class, pool, next, "f_79023_");
        } catch (RuntimeException failure) {
            // Any reflective failure is rethrown with the table name attached, so the table that
            // could not be changed is identified.
            throw new IllegalStateException("Cannot append Crimson Annales to " + event.getName(), failure);
        }
    }

    @SubscribeEvent
    public static void replace(MobSpawnEvent.FinalizeSpawn event) {
        // Runs only for a knight whose spawn is not already cancelled and whose random roll below
        // 100 is under the configured replacement value; a value of 25 replaces about a quarter of
        // knights.
        if (!CrimsonContent.available()
                || !(event.getEntity() instanceof CultistKnightEntity original)
                || event.isSpawnCancelled()
                || original.m_217043_().m_188503_(100) >= ConciliumMobConfig.PALADIN_REPLACEMENT.get()) return;
        ServerLevel level = event.getLevel().m_6018_();
        CrimsonBrigade replacement = CrimsonContent.PALADIN.get().m_20615_(level);
        // If entity creation yields null, the knight spawns unchanged.
        if (replacement == null) return;
        // The paladin takes over the knight's position, facing, custom name and name visibility,
        // and any home restriction; the radius is cut to an int, e.g. 16.8 becomes 16.
        replacement.m_7678_(original.m_20185_(), original.m_20186_(), original.m_20189_(),
                original.m_146908_(), original.m_146909_());
        replacement.m_6593_(original.m_7770_());
        replacement.m_20340_(original.m_20151_());
        if (original.m_21536_()) {
            replacement.m_21446_(original.m_21534_(), (int) original.m_21535_());
        }
        replacement.m_6518_(event.getLevel(), event.getDifficulty(), event.getSpawnType(), null, null);
        // The knight's spawn is cancelled only after the paladin was actually added, so a failed
        // add never leaves the spot empty.
        if (level.m_7967_(replacement)) event.setSpawnCancelled(true);
    }

    @SubscribeEvent
    public static void target(LivingChangeTargetEvent event) {
        // A cultist that would lock onto a player wearing the full robe set is left with no target
        // instead.
        if (event.getEntity() instanceof CultistEntity
                && event.getNewTarget() instanceof Player player
                && PontifexRobe.fullSet(player)) event.setNewTarget(null);
    }

    @SubscribeEvent
    public static void command(AttackEntityEvent event) {
        // Orders are given only when a server-side player in the full robe who is not chained hits
        // a living non-cultist target.
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !(event.getTarget() instanceof LivingEntity target)
                || target instanceof CultistMob
                || !target.m_6084_()
                || !PontifexRobe.fullSet(player)
                || !CrimsonContent.available()
                || CrimsonControl.chained(player)) return;
        Optional<PlayerKnowledge> knowledge = KnowledgeSavedData.get(player.m_20194_())
                .snapshot(player.m_20148_());
        // Effect amplifiers are the player's pooled aspect amounts divided by 100 and clamped to
        // 1..200, e.g. 450 gives 4, while 50 gives 0 and is raised to 1; with no stored knowledge
        // both amplifiers are 1.
        int strength = knowledge.map(k -> Mth.m_14045_(
                k.poolAmount(TCAspects.catalog().require("fames")) / 100, 1, 200)).orElse(1);
        int regeneration = knowledge.map(k -> Mth.m_14045_(
                k.poolAmount(TCAspects.catalog().require("sano")) / 100, 1, 200)).orElse(1);
        // Every living cultist within 32 blocks of the player's box that can attack the target
        // switches to it and gains both effects for 100 ticks.
        for (CultistEntity cultist : player.m_9236_().m_6443_(CultistEntity.class,
                player.m_20191_().m_82400_(32), LivingEntity::m_6084_)) {
            if (!cultist.m_6779_(target)) continue;
            cultist.m_6710_(target);
            cultist.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 100, strength));
            cultist.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, regeneration));
        }
    }

    @SubscribeEvent
    public static void initiate(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        if (!(event.getTarget() instanceof MadThaumaturge mad)
                || !mad.m_6084_()
                || !CrimsonContent.available()
                || !PontifexRobe.fullSet(player)
                || CrimsonControl.chained(player)) return;
        // The held item's registry id is matched as a string; an unregistered item becomes "null"
        // and matches neither dagger.
        ResourceLocation item = ForgeRegistries.ITEMS.getKey(event.getItemStack().m_41720_());
        if (!Set.of("taintedmagic:hollow_dagger", "taintedmagic:crystal_dagger")
                .contains(String.valueOf(item))) return;
        // The interaction is cancelled on both sides before the server check, so the client also
        // treats the click as handled.
        event.setCancellationResult(InteractionResult.m_19078_(player.m_9236_().f_46443_));
        event.setCanceled(true);
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        // Each of the three outcomes is equally likely: knight, cleric or paladin.
        Mob mob = switch (mad.m_217043_().m_188503_(3)) {
            case 0 -> TCEntities.CULTIST_KNIGHT.get().m_20615_(level);
            case 1 -> TCEntities.CULTIST_CLERIC.get().m_20615_(level);
            default -> CrimsonContent.PALADIN.get().m_20615_(level);
        };
        if (mob == null) return;
        mob.m_7678_(mad.m_20185_(), mad.m_20186_(), mad.m_20189_(),
                mad.m_146908_(), mad.m_146909_());
        mob.m_6593_(mad.m_7770_());
        mob.m_20340_(mad.m_20151_());
        // The new mob is finalised as a conversion, using the difficulty at the thaumaturge's
        // position.
        mob.m_6518_(level, level.m_6436_(mad.m_20183_()), MobSpawnType.CONVERSION, null, null);
        // If the level refuses the mob, the thaumaturge stays with its gear.
        if (!level.m_7967_(mob)) return;
        // Copies of every non-empty equipment slot are dropped before the thaumaturge is removed,
        // so its gear is not lost.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (!mad.m_6844_(slot).m_41619_()) mad.m_19983_(mad.m_6844_(slot).m_41777_());
        }
        mad.m_146870_();
        mob.m_5496_(TCSounds.CRAFT_FAIL.get(), 1, 1);
        CrimsonDrainNetwork.initiation(player, mob);
    }

    /**
     * The class holds only static handlers and is never instantiated.
     */
    private CrimsonEvents() {}
}

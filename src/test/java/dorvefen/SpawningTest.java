// J70: the data pack's biome modifiers add the mobs by config weight, blacklist and loaded mods; fresh brainy zombies and cultist knights are replaced.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BiomeTags;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ModifiableBiomeInfo;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryManager;
import net.minecraftforge.standin.StandInHost;
import tc4revival.content.TCEntities;

class SpawningTest {
    /**
     * Every test here shares one host, so any config or mod set a test changes has to be restored.
     */
    private static final StandInHost HOST = ConciliumHost.get();

    /**
     * The subclass exists to read the builder's protected spawner map.
     */
    private static final class Spawns extends MobSpawnSettings.Builder {
        Map<EntityType<?>, Integer> of(MobCategory category) {
            // of() maps entity type to weight for one category and gives an empty map if the
            // category has no entries. Collectors.toMap throws IllegalStateException if one type
            // is listed twice.
            return f_48362_.getOrDefault(category, List.of()).stream().collect(Collectors.toMap(s -> s.f_48404_, s -> s.weight));
        }
    }

    /** Forge's loading of a biome_modifier file: its type names the codec that reads it; then the modifier runs on plains. */
    private static Spawns modify(String file, BiomeModifier.Phase phase) throws Exception {
        return modify(file, phase, Biome.byDimension(Level.f_46428_));
    }

    private static Spawns modify(String file, BiomeModifier.Phase phase, Holder<Biome> biome) throws Exception {
        JsonObject json = JsonParser.parseReader(new InputStreamReader(SpawningTest.class.getResourceAsStream(
                "/data/thaumicconcilium/forge/biome_modifier/" + file + ".json"))).getAsJsonObject();
        // The file's type field names the serializer, which is looked up in the biome modifier
        // serializer registry and used as the codec.
        Codec<?> codec = (Codec<?>) RegistryManager.ACTIVE.getRegistry(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS.m_135782_())
                .getValue(ResourceLocation.parse(json.get("type").getAsString()));
        // If the JSON does not parse, orElseThrow fails with NoSuchElementException. Otherwise the
        // modifier writes its spawns into this Spawns through the BiomeInfo builder.
        Spawns spawns = new Spawns();
        ((BiomeModifier) codec.parse(JsonOps.INSTANCE, json).result().orElseThrow())
                .modify(biome, phase, new ModifiableBiomeInfo.BiomeInfo.Builder(spawns));
        return spawns;
    }

    @Test
    void theBiomeModifiersAddTheMobsAsConfigAndModsAllow() throws Exception {
        // With the default config and all mods loaded, each mob gets weight 5.
        Spawns mobs = modify("mobs", BiomeModifier.Phase.ADD);
        assertEquals(Map.of(CrimsonContent.RANGER.get(), 5, ConciliumEntities.QUICKSILVER_ELEMENTAL.get(), 5,
                ConciliumEntities.MAD_THAUMATURGE.get(), 5), mobs.of(MobCategory.MONSTER));
        assertEquals(Map.of(ConciliumEntities.THAUMATURGE.get(), 5), mobs.of(MobCategory.CREATURE));
        assertEquals(Map.of(ConciliumGolems.VENGEFUL.get(), 5), modify("vengeful_golem", BiomeModifier.Phase.ADD).of(MobCategory.MONSTER));
        // The REMOVE phase must add nothing.
        assertTrue(modify("mobs", BiomeModifier.Phase.REMOVE).of(MobCategory.MONSTER).isEmpty());
        // A nether_wastes holder is built by hand and bound to a single biome tag, so the
        // remaining_mobs filter is tested against that tag alone.
        Holder.Reference<Biome> nether = new Holder.Reference<>(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("nether_wastes")), new Biome());
        nether.m_205769_(List.of(BiomeTags.f_207612_));
        Map<EntityType<?>, Integer> witchery = modify("remaining_mobs", BiomeModifier.Phase.ADD, nether).of(MobCategory.MONSTER);
        assertEquals(5, witchery.get(RemainingMobs.BURNED_WITCH.get()));
        assertEquals(5, witchery.get(RemainingMobs.SLOPPY_ALCHEMIST.get()));
        assertFalse(modify("remaining_mobs", BiomeModifier.Phase.ADD).of(MobCategory.MONSTER).containsKey(RemainingMobs.BURNED_WITCH.get()), "nether only");
        try {
            // Blacklisting plains drops the mad thaumaturge, weight 0 drops the quicksilver
            // elemental, and weight 7 changes the thaumaturge.
            ConciliumMobConfig.MAD_BIOME_BLACKLIST.set(List.of("minecraft:plains"));
            ConciliumMobConfig.QUICKSILVER_WEIGHT.set(0);
            ConciliumMobConfig.THAUMATURGE_WEIGHT.set(7);
            ConciliumGolemSpawns.BLACKLIST.set(List.of("minecraft:plains"));
            mobs = modify("mobs", BiomeModifier.Phase.ADD);
            assertEquals(Map.of(CrimsonContent.RANGER.get(), 5), mobs.of(MobCategory.MONSTER));
            assertEquals(Map.of(ConciliumEntities.THAUMATURGE.get(), 7), mobs.of(MobCategory.CREATURE));
            assertTrue(modify("vengeful_golem", BiomeModifier.Phase.ADD).of(MobCategory.MONSTER).isEmpty());
            // The golem blacklist is cleared before withMods, so an empty golem result there comes
            // from the missing mod and not from the blacklist.
            ConciliumGolemSpawns.BLACKLIST.set(List.of());
            List<Spawns> without = ConciliumHost.withMods(StandInHost.Settings.REQUIRED, () -> {
                try {
                    // Checked exceptions from modify are wrapped because the lambda cannot throw
                    // them.
                    return List.of(modify("mobs", BiomeModifier.Phase.ADD), modify("vengeful_golem", BiomeModifier.Phase.ADD), modify("remaining_mobs", BiomeModifier.Phase.ADD, nether));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            assertTrue(without.get(0).of(MobCategory.MONSTER).isEmpty(), "no ranger without Thaumic Dyes");
            assertTrue(without.get(1).of(MobCategory.MONSTER).isEmpty(), "no vengeful golem without Automagy");
            assertFalse(without.get(2).of(MobCategory.MONSTER).containsKey(RemainingMobs.SLOPPY_ALCHEMIST.get()), "no alchemist without Witchery and Blood Magic");
        } finally {
            // These restore the defaults that the earlier weight-5 asserts expect.
            ConciliumMobConfig.MAD_BIOME_BLACKLIST.set(List.of());
            ConciliumMobConfig.QUICKSILVER_WEIGHT.set(5);
            ConciliumMobConfig.THAUMATURGE_WEIGHT.set(5);
            ConciliumGolemSpawns.BLACKLIST.set(List.of());
        }
    }

    /** A fresh mob as a spawner finalizes it (Forge's FinalizeSpawn), at x = 22500; what is in the level there afterwards. */
    private static List<Mob> spawn(EntityType<? extends Mob> type, boolean kept) {
        // The mob itself is never added to the level here, so found holds only what the event
        // handler spawned. A kept mob therefore yields an empty list.
        Mob mob = type.m_20615_(HOST.overworld);
        mob.m_6034_(22500.5, 64, 0.5);
        // The paladin checks below expect this position and the 9 to come back from the
        // replacement.
        mob.m_21446_(new BlockPos(22500, 64, 3), 9);
        MobSpawnEvent.FinalizeSpawn event = new MobSpawnEvent.FinalizeSpawn(mob, HOST.overworld,
                HOST.overworld.m_6436_(mob.m_20183_()), MobSpawnType.NATURAL, null, null);
        MinecraftForge.EVENT_BUS.post(event);
        // A replaced mob must cancel its own spawn, and a kept one must not.
        assertEquals(!kept, event.isSpawnCancelled());
        // Every Mob within 10 blocks of x 22500 is collected and then removed, so each call sees
        // only its own result.
        List<Mob> found = HOST.overworld.m_45976_(Mob.class, new AABB(22490, 54, -10, 22510, 74, 10));
        found.forEach(Mob::m_146870_);
        return found;
    }

    private static <T> T with(net.minecraftforge.common.ForgeConfigSpec.IntValue chance, int value, Supplier<T> action) {
        try {
            chance.set(value);
            return action.get();
        } finally {
            // The chance is reset to 20 even when the action fails; both replacement configs are
            // restored to this same value.
            chance.set(20);
        }
    }

    @Test
    void freshBrainyZombiesAndCultistKnightsAreReplaced() {
        // A chance of 100 always replaces the mob and 0 never does.
        List<Mob> mad = with(ConciliumMobConfig.MAD_REPLACEMENT, 100, () -> spawn(TCEntities.BRAINY_ZOMBIE.get(), false));
        assertEquals(1, mad.size());
        assertInstanceOf(MadThaumaturge.class, mad.get(0));
        assertTrue(with(ConciliumMobConfig.MAD_REPLACEMENT, 0, () -> spawn(TCEntities.BRAINY_ZOMBIE.get(), true)).isEmpty());

        List<Mob> paladin = with(ConciliumMobConfig.PALADIN_REPLACEMENT, 100, () -> spawn(TCEntities.CULTIST_KNIGHT.get(), false));
        assertEquals(1, paladin.size());
        assertSame(CrimsonContent.PALADIN.get(), paladin.get(0).m_6095_());
        assertEquals(new BlockPos(22500, 64, 3), paladin.get(0).m_21534_(), "the knight's home kept");
        assertEquals(9F, paladin.get(0).m_21535_());
        // With 100 and a mod set that leaves out Tainted Magic, the knight must be kept and no
        // paladin appear.
        assertTrue(with(ConciliumMobConfig.PALADIN_REPLACEMENT, 100, () -> ConciliumHost.withMods(Set.of("tc4revival", "thaumic_tinkerer", "curios"),
                () -> spawn(TCEntities.CULTIST_KNIGHT.get(), true))).isEmpty(), "no paladins without Tainted Magic");
    }
}

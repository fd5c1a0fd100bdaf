/*
 * Adds the vengeful golem to each biome's monster spawns through a biome modifier that holds no
 * data and reads its settings from a common config at modify time. Spawning is added only when
 * Automagy is loaded, the configured weight is positive and the biome's registry name is not
 * blacklisted; placements replaces the entity's ground spawn rule.
 */
package dorvefen;

import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ModifiableBiomeInfo;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Optional Automagy spawn behaviour behind a configurable biome blacklist. */
public final class ConciliumGolemSpawns implements BiomeModifier {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.IntValue WEIGHT;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> BLACKLIST;
    public static final DeferredRegister<Codec<? extends BiomeModifier>> CODECS;
    public static final RegistryObject<Codec<ConciliumGolemSpawns>> CODEC;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.push("mobs");
        WEIGHT = builder
            .comment("复仇傀儡自然生成权重，默认5；0禁用，仅 Automagy 存在时启用。",
                "Vengeful golem spawn weight; default 5, zero disables; requires Automagy.")
            .defineInRange("vengefulGolemSpawnChance", 5, 0, 1_000_000);
        BLACKLIST = builder
            .comment("禁止自然生成的群系注册名。",
                "Biome registry names excluded from natural spawning.")
            .defineListAllowEmpty("vengefulGolemBiomeBlacklist", List.of(),
                value -> value instanceof String text && ResourceLocation.m_135820_(text) != null);
        builder.pop();
        SPEC = builder.build();
        CODECS = DeferredRegister.create(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, "thaumicconcilium");
        // Codec.unit creates a new instance on decode, so every biome modifier file naming this
        // serializer behaves the same and carries no settings of its own.
        CODEC = CODECS.register("vengeful_golem", () -> Codec.unit(ConciliumGolemSpawns::new));
    }

    @Override
    public void modify(Holder<Biome> biome,
        BiomeModifier.Phase phase,
        ModifiableBiomeInfo.BiomeInfo.Builder builder) {
        // Acts only in the ADD phase. The blacklist matches the full key string including the
        // namespace: an entry minecraft:desert excludes that biome, while desert alone matches
        // nothing; a biome without a key is never excluded.
        if (phase != BiomeModifier.Phase.ADD
            || !ModList.get().isLoaded("automagy")
            || WEIGHT.get() <= 0
            || biome.m_203543_().map(key -> BLACKLIST.get().contains(key.m_135782_().toString())).orElse(false)) {
            return;
        }
        // Adds groups of 1 to 2 golems at the configured weight.
        builder.getMobSpawnSettings().m_48376_(MobCategory.MONSTER,
            new MobSpawnSettings.SpawnerData(ConciliumGolems.VENGEFUL.get(), WEIGHT.get(), 1, 2));
    }

    @Override
    public Codec<? extends BiomeModifier> codec() {
        return CODEC.get();
    }

    public static void placements(SpawnPlacementRegisterEvent event) {
        event.register(ConciliumGolems.VENGEFUL.get(), SpawnPlacements.Type.ON_GROUND,
            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::m_219013_,
            SpawnPlacementRegisterEvent.Operation.REPLACE);
    }
}

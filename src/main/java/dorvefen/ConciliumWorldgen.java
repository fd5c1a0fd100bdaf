/*
 * Declares the mod's worldgen config options and registers a tower feature and a custom jigsaw
 * pool element type through two deferred registers, which register attaches to a bus along with
 * the common config file. villageCandidates builds a jigsaw pool's candidate list. For the five
 * listed village house pools it appends copies of a burning site element and shuffles them in, but
 * only when burningSiteAvailable allows it and no piece already in the given list is a burning
 * site. In every other case it returns the pool's own list unchanged.
 */
package dorvefen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElementType;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ConciliumWorldgen {
    /**
     * Assigned only in the static block below, together with the four option values, which are
     * read through get() at each use rather than copied.
     */
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue GENERATE_TOWERS;
    public static final ForgeConfigSpec.BooleanValue GENERATE_BURNING_SITES;
    public static final ForgeConfigSpec.IntValue TOWER_CHANCE;
    public static final ForgeConfigSpec.IntValue BURNING_WEIGHT;
    public static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(ForgeRegistries.FEATURES, "thaumicconcilium");
    public static final RegistryObject<CrimsonTowerFeature> TOWER =
            FEATURES.register("cultist_tower", CrimsonTowerFeature::new);
    public static final DeferredRegister<StructurePoolElementType<?>> ELEMENTS =
            DeferredRegister.create(Registries.f_257024_, "thaumicconcilium");
    /**
     * The outer lambda is the registry supplier; the inner lambda is the StructurePoolElementType
     * itself, whose single method hands out BurningSiteElement.CODEC.
     */
    public static final RegistryObject<StructurePoolElementType<BurningSiteElement>> BURNING_SITE =
            ELEMENTS.register("burning_site", () -> () -> BurningSiteElement.CODEC);
    /**
     * Only these exact pool ids receive the addition; any other pool id, including other village
     * pools, gets its original list back.
     */
    private static final Set<ResourceLocation> VILLAGE_HOUSES = Set.of(
        new ResourceLocation("minecraft", "village/plains/houses"),
        new ResourceLocation("minecraft", "village/desert/houses"),
        new ResourceLocation("minecraft", "village/savanna/houses"),
        new ResourceLocation("minecraft", "village/snowy/houses"),
        new ResourceLocation("minecraft", "village/taiga/houses")
    );

    static {
        var builder = new ForgeConfigSpec.Builder();
        // All four options sit under the "world" section, which pop closes before the spec is
        // built.
        builder.push("world");
        GENERATE_TOWERS = builder
            .comment("Generate the original Crimson Avanpost in the Overworld; requires Thaumic Dyes.")
            .define("generateCrimsonAvanposts", true);
        TOWER_CHANCE = builder
            .comment("One tower attempt per N chunks, before the original flat-terrain test. Zero disables.")
            .defineInRange("crimsonAvanpostGenChance", 300, 0, Integer.MAX_VALUE);
        GENERATE_BURNING_SITES = builder
            .comment("Add Burning Sites to villages when a Witchery host supplies stockades and witch hunters.")
            .define("generateBurningSites", true);
        BURNING_WEIGHT = builder
            .comment("Village house-pool weight, with at most one Burning Site per village. Zero disables.")
            .defineInRange("burningSitesGenChance", 10, 0, 150);
        builder.pop();
        SPEC = builder.build();
    }

    /**
     * Both deferred registers must be attached to the bus for their entries to be created, and
     * SPEC is registered as a common config stored under the given file name.
     */
    public static void register(IEventBus bus) {
        FEATURES.register(bus);
        ELEMENTS.register(bus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SPEC, "thaumicconcilium-worldgen.toml");
    }

    /**
     * An absent Witchery host maps to false, as does a host missing either the stockade or the
     * witch hunter; the config checks run first.
     */
    public static boolean burningSiteAvailable() {
        return GENERATE_BURNING_SITES.get() && BURNING_WEIGHT.get() != 0
            && WitcheryBridge.host()
                .map(host -> host.stockade() != null && host.witchHunter() != null)
                .orElse(false);
    }

    public static List<StructurePoolElement> villageCandidates(Registry<StructureTemplatePool> pools,
        List<? super PoolElementStructurePiece> pieces, StructureTemplatePool pool, RandomSource random) {
        List<StructurePoolElement> original = pool.m_227362_(random);
        ResourceLocation key = pools.m_7981_(pool);
        // A null key is treated like any non-village pool.
        if (!burningSiteAvailable() || key == null || !VILLAGE_HOUSES.contains(key)) return original;
        // Any burning site already among the placed pieces blocks a second one, which keeps the
        // count to one per piece list.
        for (Object piece : pieces) {
            if (piece instanceof PoolElementStructurePiece p && containsBurningSite(p.m_209918_())) {
                return original;
            }
        }

        // Works on a copy, so the list returned by the pool is not modified.
        var result = new ArrayList<>(original);
        var addition = new BurningSiteElement(StructureTemplatePool.Projection.RIGID);
        // The same element instance is added BURNING_WEIGHT times; with weight 10 and 40 original
        // candidates the result holds 50 entries, 10 of them burning sites.
        for (int i = 0; i < BURNING_WEIGHT.get(); i++) result.add(addition);
        // Shuffle so the added entries are mixed in with the original candidates.
        for (int i = result.size() - 1; i > 0; i--) Collections.swap(result, i, random.m_188503_(i + 1));
        return result;
    }

    /**
     * An instanceof test, so a null element gives false.
     */
    private static boolean containsBurningSite(StructurePoolElement element) {
        return element instanceof BurningSiteElement;
    }

    private ConciliumWorldgen() {}
}

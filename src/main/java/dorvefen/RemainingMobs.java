/*
 * Registers a group of mob entity types, their spawn eggs, five sounds, one particle and a
 * biome-modifier codec under the "thaumicconcilium" namespace, and builds a common config holding
 * a spawn weight and a biome blacklist for six of those mobs. available() decides per mob id which
 * optional mods must be loaded, and that answer gates the creative-tab eggs, one research
 * enablement and natural spawns. register() wires the deferred registers, the config and the event
 * listeners onto the given bus. The attribute and placement listeners then attach per-type data,
 * and modify() adds spawner entries from the config values during the ADD phase.
 */
package dorvefen;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ModifiableBiomeInfo;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import thaumcraft.api.research.ResearchCategories;

public final class RemainingMobs implements BiomeModifier {
  public static final DeferredRegister<EntityType<?>> ENTITIES =
      DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "thaumicconcilium");
  public static final DeferredRegister<ParticleType<?>> PARTICLES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "thaumicconcilium");
  public static final RegistryObject<SimpleParticleType> LEAF = PARTICLES.register("leaf", () -> new SimpleParticleType(false));
  public static final DeferredRegister<Item> ITEMS =
      DeferredRegister.create(ForgeRegistries.ITEMS, "thaumicconcilium");
  public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "thaumicconcilium");
  public static final DeferredRegister<Codec<? extends BiomeModifier>> CODECS = DeferredRegister.create(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, "thaumicconcilium");

  /**
   * Codec.unit stores no fields, so every decoded modifier is a fresh RemainingMobs and all of its
   * behaviour comes from the static config maps.
   */
  public static final RegistryObject<Codec<RemainingMobs>> CODEC = CODECS.register("remaining_mobs",
      () -> Codec.unit(RemainingMobs::new));
  /**
   * The registry name and the sound's location use the same id, for example "gargle_one" becomes
   * "thaumicconcilium:gargle_one".
   */
  private static RegistryObject<SoundEvent> sound(String name) {
    return SOUNDS.register(name, () -> SoundEvent.m_262824_(ResourceLocation.parse("thaumicconcilium:" + name)));
  }
  /**
   * Arguments after the category are width, height and fire immunity, so chort is 0.6 wide, 1.8
   * tall and fire-immune.
   */
  public static final RegistryObject<EntityType<Chort>> CHORT = entity("chort", Chort::new, MobCategory.MONSTER, .6f, 1.8f, true);
  public static final RegistryObject<EntityType<SloppyAlchemist>> SLOPPY_ALCHEMIST = entity("sloppy_alchemist", SloppyAlchemist::new, MobCategory.MONSTER, 1F, .8F, true);
  public static final RegistryObject<EntityType<BurnedWitch>> BURNED_WITCH = entity("burned_witch", BurnedWitch::new, MobCategory.MONSTER, 1F, 2F, true);
  public static final RegistryObject<EntityType<ChortSpit>> CHORT_SPIT = entity(
      "chort_spit", ChortSpit::new, MobCategory.MISC, .25f, .25f, true
  );
  public static final RegistryObject<EntityType<Dissolved>> DISSOLVED = entity(
      "dissolved", Dissolved::new, MobCategory.MONSTER, .6f, 1.8f, true
  );
  public static final RegistryObject<EntityType<Samurai>> SAMURAI = entity(
      "samurai", Samurai::new, MobCategory.MONSTER, 1f, 1.8f, false);
  public static final RegistryObject<EntityType<Overanimated>> OVERANIMATED = entity(
      "overanimated", Overanimated::new, MobCategory.MONSTER, .6f, 1.8f, false
  );
  public static final RegistryObject<EntityType<ThaumGib>> THAUM_GIB = entity("thaum_gib", ThaumGib::new, MobCategory.MONSTER, .6f, .5f, false);
  public static final RegistryObject<EntityType<DopeSquid>> DOPE_SQUID = entity("dope_squid", DopeSquid::new, MobCategory.CREATURE, .95F, .95F, false);
  public static final RegistryObject<EntityType<WitheredBotanist>> WITHERED_BOTANIST = entity("withered_botanist", WitheredBotanist::new, MobCategory.CREATURE, 2, .3F, false);
  public static final RegistryObject<EntityType<UpcomingHole>> UPCOMING_HOLE =
      entity("upcoming_hole", UpcomingHole::new, MobCategory.MISC, .1F, .1F, true);
  public static final RegistryObject<SoundEvent> GARGLE_MANY = sound("gargle_many");
  public static final RegistryObject<SoundEvent> GARGLE_ONE = sound("gargle_one");
  public static final RegistryObject<SoundEvent> GARGLE_PAIN = sound("gargle_pain");
  public static final RegistryObject<SoundEvent> SPEECH = sound("speech");
  public static final RegistryObject<SoundEvent> UAGH = sound("uagh");
  /**
   * The builder runs inside the registry supplier, so each type is only built when the entity
   * registry fires, and the id is reused for both the registry name and the string passed to the
   * final builder call.
   */
  private static <T extends Entity> RegistryObject<EntityType<T>> entity(String id, EntityType.EntityFactory<T> factory, MobCategory category, float width, float height, boolean fireImmune) {
    return ENTITIES.register(id, () -> {
      var builder = EntityType.Builder.m_20704_(factory, category).m_20699_(width, height).m_20702_(10);
      // Only types registered with fireImmune true get this extra builder call.
      if (fireImmune) builder.m_20719_();
      return builder.m_20712_("thaumicconcilium:" + id);
    });
  }
  /**
   * The map is filled from a Map.of iteration in the static block, and Map.of gives no iteration
   * order, so the order of eggs in the creative tab is not fixed by the order written there.
   */
  public static final Map<String, RegistryObject<Item>> EGGS = new java.util.LinkedHashMap<>();
  public static final ForgeConfigSpec SPEC;
  /**
   * Only the six ids looped over in the static block get entries here, and modify() iterates these
   * keys, so chort, thaum_gib and dope_squid have eggs but never get natural spawns from this
   * modifier.
   */
  public static final Map<String, ForgeConfigSpec.IntValue> WEIGHTS = new java.util.LinkedHashMap<>();
  public static final Map<String, ForgeConfigSpec.ConfigValue<List<? extends String>>> BLACKLISTS = new java.util.LinkedHashMap<>();

  static {
    // Nine mobs get eggs, each registered as id plus "_spawn_egg", for example
    // "samurai_spawn_egg", and each egg is handed the type's RegistryObject rather than a resolved
    // type.
    for (var e : java.util.Map.of("dissolved", DISSOLVED, "samurai", SAMURAI, "overanimated", OVERANIMATED, "thaum_gib", THAUM_GIB, "dope_squid", DOPE_SQUID, "withered_botanist", WITHERED_BOTANIST, "chort", CHORT, "sloppy_alchemist", SLOPPY_ALCHEMIST, "burned_witch", BURNED_WITCH).entrySet())
      EGGS.put(e.getKey(), ITEMS.register(e.getKey() + "_spawn_egg", () -> new ForgeSpawnEggItem(e.getValue(), 0xFFFF, 0x8B, new Item.Properties())));
    var builder = new ForgeConfigSpec.Builder();
    // push and pop wrap each id in its own config section, so the samurai values are read as
    // samurai.weight and samurai.biomeBlacklist.
    for (String s : new String[]{"dissolved", "samurai", "overanimated", "withered_botanist", "sloppy_alchemist", "burned_witch"}) {
      builder.push(s);
      WEIGHTS.put(s, builder.comment("自然生成权重，0禁用，默认5。Spawn weight; zero disables, default 5.").defineInRange("weight", 5, 0, 1_000_000));
      // The element check accepts only String entries for which the parse call returns non-null,
      // and the list may be empty, which is also the default.
      BLACKLISTS.put(s, builder.comment("禁止生成的群系注册名。Excluded biome registry names.").defineListAllowEmpty("biomeBlacklist", List.of(), v -> v instanceof String id && ResourceLocation.m_135820_(id) != null));
      builder.pop();
    }
    SPEC = builder.build();
  }

  /**
   * Any id without its own case counts as available, so "dissolved" needs no other mod.
   * "dope_squid" needs both named mods and also a true tobacco setting.
   */
  public static boolean available(String id) {
    return switch (id) {
      case "chort", "sloppy_alchemist" -> WitcheryBridge.alchemistAvailable();
      case "burned_witch" -> WitcheryBridge.available();
      case "samurai" -> ModList.get().isLoaded("taintedmagic");
      case "overanimated", "thaum_gib" -> ModList.get().isLoaded("thaumichorizons");
      case "dope_squid" -> ModList.get().isLoaded("thaumichorizons") && ModList.get().isLoaded("thaumicbases") && tobaccoEnabled();
      case "withered_botanist" -> ModList.get().isLoaded("botania");
      default -> true;
    };
  }

  /**
   * Returns false without touching reflection when the mod is absent. If the mod is present but
   * the class or field cannot be found, this throws instead of returning false, and the exception
   * reaches whichever caller asked, such as the tab listener or the research check.
   */
  public static boolean tobaccoEnabled() {
    if (!ModList.get().isLoaded("thaumicbases")) return false;
    // Thaumic Bases is optional, so its config is read reflectively
    try {
      Class<?> config = Class.forName("tbmodern.Configuration");
      // A null receiver reads the static field.
      ForgeConfigSpec.BooleanValue value = (ForgeConfigSpec.BooleanValue) config.getField("TOBACCO").get(null);
      return value.get();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Thaumic Bases configuration API changed", e);
    }
  }
  public static void register(IEventBus bus) {
    ConciliumArcNetwork.init();
    // The enablement supplier calls available() each time it is asked, not once, and enqueueWork
    // moves the registration onto the main thread after common setup.
    bus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(() -> ResearchCategories.registerEnablement("thaumicconcilium:DOPESQUID", () -> available("dope_squid"))));
    ENTITIES.register(bus);
    ITEMS.register(bus);
    PARTICLES.register(bus);
    SOUNDS.register(bus);
    CODECS.register(bus);
    // COMMON config stored under this file name. The WEIGHTS and BLACKLISTS values read in
    // modify() come from it.
    net.minecraftforge.fml.ModLoadingContext.get().registerConfig(net.minecraftforge.fml.config.ModConfig.Type.COMMON, SPEC, "thaumicconcilium-remaining-mobs.toml");
    bus.addListener(RemainingMobs::attributes);
    bus.addListener(RemainingMobs::placements);
    // Eggs are added only to the mod's own tab, and available() is checked each time the tab
    // contents are built.
    bus.addListener((net.minecraftforge.event.BuildCreativeModeTabContentsEvent e) -> { if (e.getTab() == ConciliumItems.TAB.get()) EGGS.forEach((id, item) -> {if (available(id)) e.m_246326_(item.get());}); });
  }
  /**
   * Registers attributes for the nine spawnable types. chort_spit and upcoming_hole get none here.
   */
  private static void attributes(EntityAttributeCreationEvent event) {
    event.put(CHORT.get(), Chort.attributes().m_22265_());
    event.put(SLOPPY_ALCHEMIST.get(), SloppyAlchemist.attributes().m_22265_());
    event.put(BURNED_WITCH.get(), BurnedWitch.attributes().m_22265_());
    event.put(DISSOLVED.get(), Dissolved.attributes().m_22265_());
    event.put(SAMURAI.get(), Samurai.attributes().m_22265_());
    event.put(OVERANIMATED.get(), Overanimated.attributes().m_22265_());
    event.put(THAUM_GIB.get(), ThaumGib.attributes().m_22265_());
    event.put(DOPE_SQUID.get(), DopeSquid.attributes().m_22265_());
    event.put(WITHERED_BOTANIST.get(), WitheredBotanist.attributes().m_22265_());
  }
  private static void placements(SpawnPlacementRegisterEvent event) {
    // REPLACE overrides any earlier rule for the type. The burned witch may spawn only when the
    // Witchery bridge reports it is available, the difficulty is not PEACEFUL and the Mob check
    // passes.
    event.register(BURNED_WITCH.get(), SpawnPlacements.Type.NO_RESTRICTIONS, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
        (type, level, reason, pos, random) -> WitcheryBridge.available() && level.m_46791_() != Difficulty.PEACEFUL && Mob.m_217057_(type, level, reason, pos, random),
        SpawnPlacementRegisterEvent.Operation.REPLACE);
    // These four types share the Monster spawn rule through the helper below. chort, thaum_gib and
    // dope_squid get no placement rule here.
    for (var type : List.of(DISSOLVED.get(), SAMURAI.get(), OVERANIMATED.get(), SLOPPY_ALCHEMIST.get())) withUncheckedVariance(event, type);
    event.register(WITHERED_BOTANIST.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
        WitheredBotanist::spawnRules, SpawnPlacementRegisterEvent.Operation.REPLACE);
  }
  /**
   * The list yields EntityType<?>, but register needs a Monster subtype. Because of erasure the
   * cast is not checked at runtime.
   */
  @SuppressWarnings("unchecked")
  private static void withUncheckedVariance(SpawnPlacementRegisterEvent event, EntityType<?> type) {
    event.register((EntityType<? extends Monster>) type, SpawnPlacements.Type.ON_GROUND,
        Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::m_219013_,
        SpawnPlacementRegisterEvent.Operation.REPLACE);
  }

  @Override public Codec<? extends BiomeModifier> codec() { return CODEC.get(); }
  @Override public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
    // Spawns are only added in the ADD phase, so any other phase leaves the biome unchanged.
    if (phase != Phase.ADD) return;
    for (String id : WEIGHTS.keySet()) {
      int weight = WEIGHTS.get(id).get();
      // Skips the mob when its weight is 0, when available() fails, when the id is
      // sloppy_alchemist or burned_witch and the biome either lacks the tag or the alchemist
      // bridge is off, or when the biome's key string, for example "minecraft:plains", is in that
      // mob's blacklist. A biome holder without a key is never treated as blacklisted.
      if (weight <= 0 || !available(id) || (id.equals("sloppy_alchemist") || id.equals("burned_witch")) && !(WitcheryBridge.alchemistAvailable() && biome.m_203656_(BiomeTags.f_207612_)) || biome.m_203543_().map(k -> BLACKLISTS.get(id).get().contains(k.m_135782_().toString())).orElse(false)) continue;
      // The six WEIGHTS keys leave only "dissolved" for the default branch.
      EntityType<?> type = switch (id) { case "sloppy_alchemist" -> SLOPPY_ALCHEMIST.get(); case "burned_witch" -> BURNED_WITCH.get(); case "samurai" -> SAMURAI.get(); case "overanimated" -> OVERANIMATED.get(); case "withered_botanist" -> WITHERED_BOTANIST.get(); default -> DISSOLVED.get(); };
      // The type is filed under the category it reports. Group sizes are 3 to 5 for samurai,
      // exactly 1 for withered_botanist, sloppy_alchemist and burned_witch, and 1 to 2 otherwise,
      // so a samurai with weight 5 becomes SpawnerData(SAMURAI, 5, 3, 5).
      builder.getMobSpawnSettings().m_48376_(type.m_20674_(), new MobSpawnSettings.SpawnerData(type, weight, id.equals("samurai") ? 3 : 1, id.equals("samurai") ? 5 : id.equals("withered_botanist") || id.equals("sloppy_alchemist") || id.equals("burned_witch") ? 1 : 2));
    }
  }
}

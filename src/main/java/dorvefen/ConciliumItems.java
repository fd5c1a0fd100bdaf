/*
 * Declares every item and the one creative tab of the "thaumicconcilium" namespace through two
 * DeferredRegisters. All registration calls run in the static initializer when the class first
 * loads; the public RegistryObject fields are handles that resolve once the registers have run.
 * The tab's content callback walks the ITEMS entries each time the tab is filled. It hides entries
 * by id, by item type and by which other mods or content checks report as present, and finally
 * appends golem entries from ConciliumGolems.
 */
package dorvefen;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ConciliumItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "thaumicconcilium");
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, "thaumicconcilium");

    /**
     * Keyed by bare entity name, so "squid" maps to the item registered as entity_icon_squid.
     * LinkedHashMap keeps the loop's order, and the tab icon reads the "thaumaturge" key.
     */
    public static final Map<String, RegistryObject<Item>> ENTITY_ICONS = new LinkedHashMap<>();
    public static final RegistryObject<Item> PRIMORDIAL_LIFE;
    public static final RegistryObject<Item> VOID_SLAG;
    public static final RegistryObject<PolishmentDevice> POLISHMENT_DEVICE;
    public static final RegistryObject<Protobody> PROTOBODY;
    public static final RegistryObject<DrainageSyringe> DRAINAGE_SYRINGE;
    /**
     * Keyed by Definition.name() and filled in the order CastingBracelet.definitions() returns.
     */
    public static final Map<String, RegistryObject<CastingBracelet>> BRACELETS;
    public static final RegistryObject<Item> QUICKSILVER_EGG;
    public static final RegistryObject<Item> RED_MIND_EGG;
    public static final RegistryObject<AstralMonitor> ASTRAL_MONITOR;
    public static final RegistryObject<CoagulatingEyeDrops> EYE_DROPS;
    public static final RegistryObject<Item> NETHER_MEMBRANE;
    public static final RegistryObject<CoolingFocus> COOLING_FOCUS;
    public static final RegistryObject<EtherealManipulatorFocus> ETHEREAL_MANIPULATOR;
    public static final RegistryObject<SpotlightFocus> SPOTLIGHT;
    public static final RegistryObject<WarpExtractionFocus> WARP_EXTRACTION;
    public static final RegistryObject<WrathAttractionFocus> WRATH_ATTRACTION;
    public static final RegistryObject<TaintAnimationFocus> TAINT_ANIMATION;
    public static final RegistryObject<ScribingFocus> SCRIBING;
    public static final RegistryObject<AlchemistSpreeFocus> ALCHEMIST_SPREE;
    public static final RegistryObject<ReflectionFocus> REFLECTION_FOCUS;
    public static final RegistryObject<SignalFocus> SIGNAL_FOCUS;
    public static final RegistryObject<ImpulseFocus> IMPULSE_FOCUS;
    public static final RegistryObject<PositiveBurstFocus> POSITIVE_FOCUS;
    public static final RegistryObject<Item> CLEAR_WATER;
    public static final RegistryObject<Item> TIGHT_BELT;
    public static final RegistryObject<Item> BURDENING_AMULET;
    public static final RegistryObject<Item> BLUSTERING_RING;
    public static final RegistryObject<Item> THAUMATURGE_DRUM;
    public static final RegistryObject<Item> WARPED_DRUM;
    public static final RegistryObject<ShardMill> SHARD_MILL;
    public static final RegistryObject<ShardMill> SILVERWOOD_SHARD_MILL;
    public static final RegistryObject<DumpJackboots> DUMP_JACKBOOTS;
    public static final RegistryObject<ElementalSurferShorts> SURFER_SHORTS;
    public static final RegistryObject<Item> BRIGHTEST_EGG;
    public static final RegistryObject<Item> THICK_TAINT;
    public static final RegistryObject<VisConductorFocus> VIS_CONDUCTOR;
    public static final RegistryObject<Item> RUNIC_BODY;
    public static final RegistryObject<Item> RUNIC_LEGS;
    public static final RegistryObject<Item> MAD_EGG;
    public static final RegistryObject<Item> EXPLORER_EGG;
    public static final RegistryObject<Item> THAUMATURGE_EGG;
    public static final RegistryObject<CreativeModeTab> TAB;

    static {
        // These icon items only stand for an entity. They are registered like any other item, but
        // the tab filter drops every id that starts with entity_icon_.
        for (String entity : List.of("thaumaturge", "mad_thaumaturge", "golem_bydlo", "red_powered_mind", "quicksilver_elemental", "squid", "dope_squid")) {
            ENTITY_ICONS.put(entity, ITEMS.register("entity_icon_" + entity, () -> new Item(new Item.Properties()) {
                public Component m_7626_(ItemStack stack) {
                    // The name comes from the entity's translation key. "squid" resolves under the
                    // minecraft namespace to entity.minecraft.squid, while every other name,
                    // "dope_squid" included, uses thaumicconcilium, e.g.
                    // entity.thaumicconcilium.dope_squid.
                    return Component.m_237115_("entity." + (entity.equals("squid") ? "minecraft" : "thaumicconcilium") + "." + entity);
                }
            }));
        }

        PRIMORDIAL_LIFE = ITEMS.register("primordial_life", PrimordialLife::new);
        VOID_SLAG = ITEMS.register("void_slag", () -> new Item(new Item.Properties()));
        POLISHMENT_DEVICE = ITEMS.register("polishment_device", PolishmentDevice::new);
        PROTOBODY = ITEMS.register("protobody", Protobody::new);
        DRAINAGE_SYRINGE = ITEMS.register("drainage_syringe", DrainageSyringe::new);

        BRACELETS = new LinkedHashMap<>();
        for (CastingBracelet.Definition definition : CastingBracelet.definitions()) {
            // The lambda captures this iteration's definition, so each deferred supplier builds a
            // bracelet for its own definition; the registry id is the name plus "_bracelet".
            BRACELETS.put(definition.name(), ITEMS.register(definition.name() + "_bracelet", () -> new CastingBracelet(definition)));
        }

        // Spawn eggs receive the ConciliumEntities handle itself rather than its value, so the
        // entity type is looked up from that supplier instead of inside this registration call.
        QUICKSILVER_EGG = ITEMS.register("quicksilver_elemental_spawn_egg", () -> new ForgeSpawnEggItem(ConciliumEntities.QUICKSILVER_ELEMENTAL, 0x00FFFF, 0x00008B, new Item.Properties()));
        RED_MIND_EGG = ITEMS.register("red_powered_mind_spawn_egg", () -> new ForgeSpawnEggItem(ConciliumEntities.RED_MIND, 0x00FFFF, 0x00008B, new Item.Properties()));
        ASTRAL_MONITOR = ITEMS.register("astral_monitor", AstralMonitor::new);
        EYE_DROPS = ITEMS.register("coagulating_eye_drops", CoagulatingEyeDrops::new);
        NETHER_MEMBRANE = ITEMS.register("nether_membrane", () -> new Item(new Item.Properties().m_41486_().m_41497_(Rarity.UNCOMMON)));
        COOLING_FOCUS = ITEMS.register("cooling_focus", CoolingFocus::new);
        ETHEREAL_MANIPULATOR = ITEMS.register("ethereal_manipulator_focus", EtherealManipulatorFocus::new);
        SPOTLIGHT = ITEMS.register("spotlight_focus", SpotlightFocus::new);
        WARP_EXTRACTION = ITEMS.register("warp_extraction_focus", WarpExtractionFocus::new);
        WRATH_ATTRACTION = ITEMS.register("wrath_attraction_focus", WrathAttractionFocus::new);
        TAINT_ANIMATION = ITEMS.register("taint_animation_focus", TaintAnimationFocus::new);
        SCRIBING = ITEMS.register("scribing_focus", ScribingFocus::new);
        ALCHEMIST_SPREE = ITEMS.register("alchemist_spree_focus", AlchemistSpreeFocus::new);
        REFLECTION_FOCUS = ITEMS.register("reflection_focus", ReflectionFocus::new);
        SIGNAL_FOCUS = ITEMS.register("signal_focus", SignalFocus::new);
        IMPULSE_FOCUS = ITEMS.register("impulse_focus", ImpulseFocus::new);
        POSITIVE_FOCUS = ITEMS.register("positive_burst_focus", PositiveBurstFocus::new);
        CLEAR_WATER = ITEMS.register("clear_water_bottle", ClearWaterBottle::new);
        TIGHT_BELT = ITEMS.register("tight_belt", TightBelt::new);
        BURDENING_AMULET = ITEMS.register("burdening_amulet", BurdeningAmulet::new);
        BLUSTERING_RING = ITEMS.register("ring_of_blustering_light", BlusteringLightRing::new);
        // One ThaumaturgeDrum class backs two items that differ only in the boolean; ShardMill,
        // RunicWindings and the bracelets follow the same pattern.
        THAUMATURGE_DRUM = ITEMS.register("thaumaturge_drum", () -> new ThaumaturgeDrum(false));
        WARPED_DRUM = ITEMS.register("warped_drum", () -> new ThaumaturgeDrum(true));
        SHARD_MILL = ITEMS.register("shard_mill", () -> new ShardMill(false));
        SILVERWOOD_SHARD_MILL = ITEMS.register("silverwood_shard_mill", () -> new ShardMill(true));
        DUMP_JACKBOOTS = ITEMS.register("dump_jackboots", DumpJackboots::new);
        SURFER_SHORTS = ITEMS.register("elemental_surfer_shorts", ElementalSurferShorts::new);
        BRIGHTEST_EGG = ITEMS.register("brightest_one_spawn_egg", () -> new ForgeSpawnEggItem(ConciliumEntities.BRIGHTEST, 0x00FFFF, 0x111111, new Item.Properties()));
        THICK_TAINT = ITEMS.register("thick_taint_bottle", ThickTaintBottle::new);
        VIS_CONDUCTOR = ITEMS.register("vis_conductor_focus", VisConductorFocus::new);
        RUNIC_BODY = ITEMS.register("runic_body_windings", () -> new RunicWindings(ArmorItem.Type.CHESTPLATE));
        RUNIC_LEGS = ITEMS.register("runic_legs_windings", () -> new RunicWindings(ArmorItem.Type.LEGGINGS));
        MAD_EGG = ITEMS.register("mad_thaumaturge_spawn_egg", () -> new ForgeSpawnEggItem(ConciliumEntities.MAD_THAUMATURGE, 0x00FFFF, 0x111111, new Item.Properties()));
        EXPLORER_EGG = ITEMS.register("nether_explorer_spawn_egg", () -> new ForgeSpawnEggItem(ConciliumEntities.NETHER_EXPLORER, 0x00FFFF, 0x00008B, new Item.Properties()));
        THAUMATURGE_EGG = ITEMS.register("thaumaturge_spawn_egg", () -> new ForgeSpawnEggItem(ConciliumEntities.THAUMATURGE, 0x00FFFF, 0x00008B, new Item.Properties()));

        // The icon supplier and the content callback both run after registration, so they may call
        // get on handles that are still unresolved while this initializer runs.
        TAB = TABS.register("main", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.thaumicconcilium"))
            .m_257737_(() -> new ItemStack(ENTITY_ICONS.get("thaumaturge").get()))
            .m_257501_((parameters, output) -> {
                // Iterates ITEMS in registration order. ModList and every availability check are
                // read each time the contents are built, not at class load.
                ITEMS.getEntries().forEach(entry -> {
                    Item item = entry.get();
                    String id = entry.getId().m_135815_();
                    // These ids are never shown, whatever mods are present.
                    if (id.equals("void_reality") || id.equals("hex_of_predictability") || id.startsWith("entity_icon_")) return;
                    ModList mods = ModList.get();
                    // Hidden unless taintedmagic is loaded. protobody needs both taintedmagic and
                    // thaumichorizons, and the red powered mind entries need both automagy and
                    // thaumichorizons.
                    if ((id.equals("flesh_crucible") || id.equals("solid_void")) && !mods.isLoaded("taintedmagic")) return;
                    if (id.equals("protobody") && !(mods.isLoaded("taintedmagic") && mods.isLoaded("thaumichorizons"))) return;
                    if ((id.equals("red_powered_mind") || id.equals("red_powered_mind_spawn_egg")) && !(mods.isLoaded("automagy") && mods.isLoaded("thaumichorizons"))) return;
                    // Checked by type, so any DimensionalGem under any id is hidden together when
                    // ConciliumGems.available() is false.
                    if (item instanceof DimensionalGem && !ConciliumGems.available()) return;
                    if ((id.equals("crimson_archer_spawn_egg") || id.equals("crimson_ranger_spawn_egg")) && !CrimsonContent.dyes()) return;
                    // Any id with the pontifex_ prefix falls under the same
                    // CrimsonContent.available() check as the listed crimson entries.
                    if ((id.startsWith("pontifex_") || id.equals("crimson_annales") || id.equals("crimson_paladin_spawn_egg") || id.equals("crimson_pontifex_spawn_egg") || id.equals("lesser_portal_spawn_egg")) && !CrimsonContent.available()) return;
                    // Each bracelet needs a stack prepared by initializeParts, so it goes in
                    // through m_246342_ with that stack rather than as a plain item.
                    if (item instanceof CastingBracelet bracelet) {
                        if (bracelet.available()) {
                            ItemStack stack = new ItemStack(item);
                            bracelet.initializeParts(stack);
                            output.m_246342_(stack);
                        }
                    } else if (!(item instanceof DrainageSyringe) || DrainageSyringe.available()) {
                        output.m_246326_(item);
                    }
                });
                // Golem entries come after all ITEMS entries, so they appear at the end of the
                // tab.
                ConciliumGolems.creative(output);
            })
            .m_257652_());
    }

    /**
     * Holds only static registries and has no instances.
     */
    private ConciliumItems() {}
}

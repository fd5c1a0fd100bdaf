/*
 * Mod entry point that Forge constructs from the @Mod annotation; the constructor wires everything
 * to the mod event bus before any registry or lifecycle event fires. Deferred registers are
 * attached to the bus, and listeners queue setup work for common setup, give each living entity
 * type its attributes, and check the KAMI setting in TinkererConfig at load completion. Research
 * enablement is registered as suppliers keyed by ID plus a research name, so each check runs only
 * when ResearchCategories evaluates it.
 */
package dorvefen;

import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegistryObject;

import thaumcraft.api.research.ResearchCategories;

import ttmodern.TinkererConfig;

@Mod(ThaumicConcilium.ID)
public final class ThaumicConcilium {
    /**
     * Namespace for textures and the prefix of every research enablement key below, such as
     * thaumicconcilium:TCBOTANIA.
     */
    public static final String ID = "thaumicconcilium";

    public ThaumicConcilium() {
        // Registered directly in the constructor, ahead of any recipe loading, so recipes naming
        // FocusPatternIngredient.ID can be parsed.
        CraftingHelper.register(FocusPatternIngredient.ID, FocusPatternIngredient.SERIALIZER);
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        // Runs at load completion; throwing from the queued work fails loading outright when KAMI
        // is off, rather than leaving the mod running without it.
        bus.addListener((FMLLoadCompleteEvent event) -> event.enqueueWork(() -> {
            if (!TinkererConfig.KAMI.get()) {
                throw new IllegalStateException("Thaumic Concilium requires Thaumic Tinkerer's KAMI module (enableKami=true), as in the original 1.1.1 progression.");
            }
        }));
        ConciliumWorldgen.register(bus);
        // enqueueWork runs this on the main thread after common setup; the four setup calls run
        // first, then each key is bound to a supplier that is evaluated only when
        // ResearchCategories asks.
        bus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(() -> {
            PontifexDyeing.setup();
            Polishment.setup();
            ConciliumDyesIntegration.setup();
            ConciliumResearchPrerequisites.setup();
            ResearchCategories.registerEnablement(ID + ":TCWITCHERY", WitcheryBridge::available);
            ResearchCategories.registerEnablement(ID + ":TCWITCHERYBM", WitcheryBridge::alchemistAvailable);
            ResearchCategories.registerEnablement(ID + ":TCDYES", ConciliumDyesIntegration::available);
            // Research tied to other mods is enabled only while ModList reports that mod as
            // loaded.
            ResearchCategories.registerEnablement(ID + ":TCBOTANIA", () -> ModList.get().isLoaded("botania"));
            ResearchCategories.registerEnablement(ID + ":TCAUTOMAGY", () -> ModList.get().isLoaded("automagy"));
            ResearchCategories.registerEnablement(ID + ":MATERIALPEELER", CrimsonContent::available);
        }));
        CrimsonContent.register(bus);
        ConciliumGems.init();
        ConciliumGolems.register(bus);
        RemainingMobs.register(bus);
        bus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(ConciliumGems::setup));
        bus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(CastingBracelet::setup));
        // RED_MIND.get() resolves only when the event fires, after TYPES is attached by the later
        // register call, so adding this listener first is fine.
        bus.addListener((EntityAttributeCreationEvent event) -> event.put(ConciliumEntities.RED_MIND.get(), RedPoweredMind.attributes().m_22265_()));
        bus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(() -> {
            ResearchCategories.registerEnablement(ID + ":REDPOWEREDMIND", RedPoweredMindBlock::available);
            // One supplier per name, so both thaumicconcilium:TCHORIZONS and
            // thaumicconcilium:BRAINLITTERING depend on thaumichorizons being loaded.
            for (String research : List.of("TCHORIZONS", "BRAINLITTERING")) ResearchCategories.registerEnablement(ID + ":" + research, () -> ModList.get().isLoaded("thaumichorizons"));
        }));
        bus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(() -> ResearchCategories.registerEnablement(ID + ":DRAINAGESYRINGE", DrainageSyringe::available)));
        bus.addListener((EntityAttributeCreationEvent event) -> event.put(ConciliumEntities.PROTOLIMB.get(), Protolimb.attributes().m_22265_()));
        bus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(() -> {
            // These two need both taintedmagic and thaumichorizons to be present.
            for (String research : List.of("PROTOBODY", "SOLIDVOID")) ResearchCategories.registerEnablement(ID + ":" + research, () -> ModList.get().isLoaded("taintedmagic") && ModList.get().isLoaded("thaumichorizons"));
        }));
        bus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(() -> ResearchCategories.registerEnablement(ID + ":FLESHCRUCIBLE", () -> ModList.get().isLoaded("taintedmagic"))));
        bus.addListener((EntityAttributeCreationEvent event) -> event.put(ConciliumEntities.QUICKSILVER_ELEMENTAL.get(), QuicksilverElemental.attributes().m_22265_()));
        bus.addListener((EntityAttributeCreationEvent event) -> event.put(ConciliumEntities.SMART_TAINT_SPIDER.get(), SmartTaintSpider.attributes().m_22265_()));
        bus.addListener((EntityAttributeCreationEvent event) -> event.put(ConciliumEntities.BRIGHTEST.get(), BrightestOne.attributes().m_22265_()));
        // Deferred registers are attached in the constructor so they are in place when the bus
        // fires its registry events.
        ConciliumBlocks.register(bus);
        ConciliumItems.ITEMS.register(bus);
        ConciliumItems.TABS.register(bus);
        ConciliumEntities.TYPES.register(bus);
        ConciliumSounds.SOUNDS.register(bus);
        // Touching these holders loads their classes so their registrations take place.
        RegistryObject<MenuType<AstralMonitorMenu>> monitorMenu = AstralMonitorMenu.TYPE;
        RegistryObject<MenuType<LithographerMenu>> lithographerMenu = LithographerMenu.TYPE;
        Lithography.init();
        RuneFlow.init();
        EtherealState.init();
        ManipulatorScroll.init();
        ShardSelection.init();
        ThaumaturgeMenu.MENUS.register(bus);
        ConciliumSpawns.CODECS.register(bus);
        bus.addListener(ConciliumSpawns::placements);
        bus.addListener((EntityAttributeCreationEvent event) -> event.put(ConciliumEntities.NETHER_EXPLORER.get(), NetherExplorer.attributes().m_22265_()));
        // A COMMON config spec, so the values in ConciliumMobConfig.SPEC apply on both client and
        // server.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ConciliumMobConfig.SPEC);
        bus.addListener((EntityAttributeCreationEvent event) -> event.put(ConciliumEntities.MAD_THAUMATURGE.get(), MadThaumaturge.attributes().m_22265_()));
        bus.addListener((EntityAttributeCreationEvent event) -> event.put(ConciliumEntities.THAUMATURGE.get(), Thaumaturge.attributes().m_22265_()));
        NetherMembraneRecipe.SERIALIZERS.register(bus);
        // This holder is kept only so its class loads, like the menu holders above.
        RegistryObject<RecipeType<PolishmentRecipe>> polishment = PolishmentRecipe.TYPE;
        ChainedRiftRecipe.TYPES.register(bus);
        ChainedRiftRecipe.SERIALIZERS.register(bus);
    }
}

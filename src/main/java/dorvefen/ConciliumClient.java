/*
 * Client-only hookup on the mod bus that attaches the mod's rendering and screens to Forge's
 * client registration events. Each handler forwards one event to the mod's renderer classes:
 * player layers, the syringe item tint, a resource reload hook, shaders, a GUI overlay, extra
 * models, menu screens, research page renderers, and entity and block entity renderers. The
 * handlers share no state; they run whenever Forge fires each event.
 */
package dorvefen;

import java.io.IOException;
import java.util.List;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.ItemEntityRenderer;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import tc4revival.client.TaintSpiderRenderer;

import thaumcraft.api.client.ResearchPageRenderers;

@Mod.EventBusSubscriber(modid = "thaumicconcilium", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ConciliumClient {
    @SubscribeEvent
    public static void layers(EntityRenderersEvent.AddLayers event) {
        // Only skins whose renderer is a PlayerRenderer get layers; each one gets the bracelet
        // layer and the companion layer, in that order.
        for (String skin : event.getSkins()) {
            if (!(event.getSkin(skin) instanceof PlayerRenderer player)) continue;
            player.m_115326_(new CastingBraceletLayer(player));
            player.m_115326_(new ConciliumCompanionLayer(player));
        }
    }

    @SubscribeEvent
    public static void colors(RegisterColorHandlersEvent.Item event) {
        // The tint index argument is ignored, so every tinted layer of the syringe takes the same
        // color; DrainageSyringe.type must return an index within COLORS.
        event.register((stack, index) -> DrainageSyringeRenderer.COLORS[DrainageSyringe.type(stack)],
                ConciliumItems.DRAINAGE_SYRINGE.get());
    }

    @SubscribeEvent
    public static void reload(RegisterClientReloadListenersEvent event) {
        // The listener runs on each client resource reload and calls the reload hook of each of
        // nine renderers so they pick up the new resources.
        event.registerReloadListener((ResourceManagerReloadListener) manager -> {
            VisCondenserRenderer.reload();
            PredictabilityRenderer.reload();
            AstralMonitorRenderer.reload();
            LithographerRenderer.reload();
            DrumRenderer.reload();
            ShardMillRenderer.reload();
            DrainageSyringeRenderer.reload();
            CastingBraceletRenderer.reload();
            DimensionalGemRenderer.reload();
        });
    }

    @SubscribeEvent
    public static void shaders(RegisterShadersEvent event) throws IOException {
        ConciliumShaders.register(event);
        PredictabilityRenderer.shaders(event);
        AstralMonitorRenderer.shaders(event);
        LithographyOverlay.shaders(event);
        DistortionRenderer.shaders(event);
    }

    @SubscribeEvent
    public static void overlays(RegisterGuiOverlaysEvent event) {
        LithographyOverlay.register(event);
    }

    @SubscribeEvent
    public static void models(ModelEvent.RegisterAdditional event) {
        // Models registered here are loaded and baked even though no block or item state refers to
        // them, so renderers can fetch them by location.
        event.register(DrainageSyringeRenderer.LIQUID);
        event.register(VoidBodyRenderer.BODY);
        for (ResourceLocation model : VoidBodyRenderer.LIMBS) event.register(model);
        event.register(DistortionRenderer.MODEL);
        // The six ornament models live under the item/ path of the mod's namespace.
        for (String model : List.of("taint_animation_orn", "ethereal_manipulator_orn", "vis_conductor_orn",
                "impulse_orn", "impulse_orn_inversed", "impulse_orn_diluted"))
            event.register(ResourceLocation.fromNamespaceAndPath("thaumicconcilium", "item/" + model));
    }

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // Each registration is queued onto the main thread rather than run during the parallel
        // setup phase.
        event.enqueueWork(() -> MenuScreens.m_96206_(ThaumaturgeMenu.TYPE.get(), ThaumaturgeScreen::new));
        event.enqueueWork(() -> MenuScreens.m_96206_(AstralMonitorMenu.TYPE.get(), AstralMonitorScreen::new));
        event.enqueueWork(() -> MenuScreens.m_96206_(LithographerMenu.TYPE.get(), LithographerScreen::new));
        // The two research page types are looked up by these exact ids, so renaming one here stops
        // its pages from getting a renderer.
        event.enqueueWork(() -> ResearchPageRenderers.register(ResourceLocation.parse("thaumicconcilium:chained_rift"), ChainedRiftPage::new));
        event.enqueueWork(() -> ResearchPageRenderers.register(ResourceLocation.parse("thaumicconcilium:polishment"), PolishmentPage::new));
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        // Some renderers are shared: both crucible tiles use ConciliumCrucibleRenderer, and both
        // powder entities use FirePowderRenderer.
        event.registerBlockEntityRenderer(ConciliumBlocks.RED_MIND_TILE.get(), RedPoweredMindRenderer::new);
        event.registerEntityRenderer(ConciliumEntities.RED_MIND.get(), RedPoweredMindRenderer.EntityRenderer::new);
        event.registerBlockEntityRenderer(ConciliumBlocks.SOLID_VOID_TILE.get(), VoidBodyRenderer.Block::new);
        event.registerEntityRenderer(ConciliumEntities.PROTOLIMB.get(), VoidBodyRenderer.Limb::new);
        // The protobody drop is drawn like an ordinary dropped item.
        event.registerEntityRenderer(ConciliumEntities.PROTOBODY_DROP.get(), ItemEntityRenderer::new);
        event.registerBlockEntityRenderer(ConciliumBlocks.QUICKSILVER_CRUCIBLE_TILE.get(), ConciliumCrucibleRenderer::new);
        event.registerBlockEntityRenderer(ConciliumBlocks.FLESH_CRUCIBLE_TILE.get(), ConciliumCrucibleRenderer::new);
        event.registerEntityRenderer(ConciliumEntities.QUICKSILVER_ELEMENTAL.get(), QuicksilverRenderer::new);
        event.registerEntityRenderer(ConciliumEntities.SHARD_POWDER.get(), FirePowderRenderer::new);
        event.registerEntityRenderer(ConciliumEntities.DISTORTION_FIELD.get(), DistortionRenderer::new);
        event.registerEntityRenderer(ConciliumEntities.WARP_CHARGE.get(), WarpChargeRenderer::new);
        // The wrath glyph entity is given a renderer that draws nothing.
        event.registerEntityRenderer(ConciliumEntities.WRATH_GLYPH.get(), NoopRenderer::new);
        event.registerEntityRenderer(ConciliumEntities.SMART_TAINT_SPIDER.get(), TaintSpiderRenderer::new);
        event.registerEntityRenderer(ConciliumEntities.PEELER.get(), MaterialPeelerRenderer::new);
        event.registerEntityRenderer(ConciliumEntities.BRIGHTEST.get(), BrightestRenderer::new);
        event.registerEntityRenderer(ConciliumEntities.FIRE_POWDER.get(), FirePowderRenderer::new);
        event.registerBlockEntityRenderer(ConciliumBlocks.CRYSTAL_TILE.get(), DestabilizedCrystalRenderer::new);
        event.registerBlockEntityRenderer(ConciliumBlocks.CONDENSER_TILE.get(), VisCondenserRenderer::new);
        event.registerBlockEntityRenderer(ConciliumBlocks.HEX_TILE.get(), PredictabilityRenderer::new);
        event.registerBlockEntityRenderer(ConciliumBlocks.LITHOGRAPHER_TILE.get(), LithographerRenderer::new);
        // Clear water and thick taint are drawn as thrown item sprites.
        event.registerEntityRenderer(ConciliumEntities.CLEAR_WATER.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ConciliumEntities.THICK_TAINT.get(), ThrownItemRenderer::new);
        event.registerEntityRenderer(ConciliumEntities.CHARGED_WISP.get(), ChargedWispRenderer::new);
        event.registerEntityRenderer(ConciliumEntities.COMPRESSED_BLAST.get(), CompressedBlastRenderer::new);
        event.registerEntityRenderer(ConciliumEntities.POSITIVE_ORB.get(), PositiveBurstRenderer::new);
        event.registerEntityRenderer(ConciliumEntities.MAD_THAUMATURGE.get(), MadThaumaturgeRenderer::new);
        event.registerEntityRenderer(ConciliumEntities.THAUMATURGE.get(), ThaumaturgeRenderer::new);
        event.registerEntityRenderer(ConciliumEntities.RIFT.get(), RiftRenderer::new);
        event.registerEntityRenderer(ConciliumEntities.NETHER_EXPLORER.get(), NetherExplorerRenderer::new);
    }
}

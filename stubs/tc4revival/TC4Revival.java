// Stand-in for tc4revival's mod setup: registers the stand-in registries on tc4revival's mod bus, and its configs.
package tc4revival;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

import tc4revival.config.TCConfig;

import tc4revival.content.TCArcane;
import tc4revival.content.TCEffects;
import tc4revival.content.TCEldritch;
import tc4revival.content.TCEntities;
import tc4revival.content.TCItems;
import tc4revival.content.TCSounds;

/** What the host calls to load tc4revival alongside Thaumic Concilium. */
public final class TC4Revival {
    private TC4Revival() {
    }

    public static void register(IEventBus modBus) {
        for (tc4revival.aspect.Aspect aspect : tc4revival.aspect.TCAspects.catalog().all()) new thaumcraft.api.aspects.Aspect(aspect.tag()); // registers with the API
        TCItems.ITEMS.register(modBus);
        TCEldritch.BLOCKS.register(modBus);
        TCEldritch.ITEMS.register(modBus);
        TCArcane.BLOCKS.register(modBus);
        TCArcane.BLOCK_ENTITIES.register(modBus);
        TCEntities.TYPES.register(modBus);
        TCSounds.SOUNDS.register(modBus);
        TCEffects.EFFECTS.register(modBus);
        TCEntities.listen(modBus);
        if (net.minecraftforge.fml.loading.FMLEnvironment.dist == net.minecraftforge.api.distmarker.Dist.CLIENT)
            modBus.addListener(tc4revival.client.GolemRenderer::register);
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, TCConfig.SERVER_SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, TCConfig.CLIENT_SPEC);
        tc4revival.research.ResearchCatalogs.load();
    }
}

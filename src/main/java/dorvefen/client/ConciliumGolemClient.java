/*
 * Client-only registration on the mod event bus. It binds renderers to the two golem entity types
 * and the golem menu to its screen.
 */
package dorvefen.client;

import dorvefen.ConciliumGolems;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "thaumicconcilium", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ConciliumGolemClient {
    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ConciliumGolems.BYDLO.get(), GolemBydloRenderer::new);
        event.registerEntityRenderer(ConciliumGolems.VENGEFUL.get(), VengefulGolemRenderer::new);
    }

    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // The screen binding is queued with enqueueWork so it runs on the main thread rather than
        // during parallel mod setup.
        event.enqueueWork(() -> MenuScreens.m_96206_(ConciliumGolems.MENU.get(),
                ConciliumGolemScreen::new));
    }
}

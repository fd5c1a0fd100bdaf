/*
 * Hooks the mod's common setup. When the witchery mod is loaded, queued setup work checks that a
 * specific Witchery class is present and only then installs the DoomCat host; otherwise it logs a
 * warning and leaves the integration disabled.
 */
package dorvefen;

import com.mojang.logging.LogUtils;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "thaumicconcilium", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class WitcheryHostSetup {
    @SubscribeEvent
    public static void setup(FMLCommonSetupEvent event) {
        if (!ModList.get().isLoaded("witchery")) return;
        event.enqueueWork(() -> {
            try {
                // Passing false checks that the class exists without running its static
                // initialiser.
                Class.forName("com.emoniph.witchery.init.WitcheryItems", false,
                        WitcheryHostSetup.class.getClassLoader());
            } catch (ClassNotFoundException absent) {
                LogUtils.getLogger().warn(
                        "Unsupported Witchery host: DoomCat 1.20.1 API is absent; Concilium integration stays disabled");
                return;
            }
            DoomCatWitcheryHost.install();
        });
    }

    private WitcheryHostSetup() {
    }
}

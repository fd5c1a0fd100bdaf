/*
 * Client-only sky and fog settings for the rift dimension, registered under the location of
 * RiftTransit.DIMENSION when the mod bus fires the registration event.
 */
package dorvefen;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thaumicconcilium", bus = Mod.EventBusSubscriber.Bus.MOD,
        value = Dist.CLIENT)
public final class CausalBouillonEffects extends DimensionSpecialEffects {
    public CausalBouillonEffects() {
        // A NaN cloud height and SkyType.NONE leave the dimension without clouds or a sky.
        super(Float.NaN, false, SkyType.NONE, false, false);
    }

    @Override public Vec3 m_5927_(Vec3 fogColor, float sunHeight) {
        // Ignores both inputs: the fog is always 0xa080a0 dimmed to 15 percent.
        return Vec3.m_82501_(0xa080a0).m_82490_(0.15);
    }

    /**
     * Reports fog at every camera position.
     */
    @Override public boolean m_5781_(int cameraX, int cameraY) { return true; }

    @SubscribeEvent
    public static void register(RegisterDimensionSpecialEffectsEvent event) {
        event.register(RiftTransit.DIMENSION.m_135782_(), new CausalBouillonEffects());
    }
}

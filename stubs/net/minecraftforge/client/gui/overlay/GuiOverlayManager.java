// Stand-in for Forge 1.20.1's GuiOverlayManager: keeps the overlays that RegisterGuiOverlaysEvent gathered, as Forge's init does.
package net.minecraftforge.client.gui.overlay;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class GuiOverlayManager {
    private static Map<ResourceLocation, IGuiOverlay> overlays = Map.of();

    private GuiOverlayManager() {
    }

    public static void init(Map<ResourceLocation, IGuiOverlay> gathered, List<ResourceLocation> ordered) {
        overlays = gathered;
    }

    public static NamedGuiOverlay findOverlay(ResourceLocation id) {
        IGuiOverlay overlay = overlays.get(id);
        return overlay == null ? null : new NamedGuiOverlay(id, overlay);
    }
}

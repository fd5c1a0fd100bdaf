// Stand-in for Forge 1.20.1's GuiOverlayManager: keeps the overlays that RegisterGuiOverlaysEvent gathered, in order, as Forge's init does.
package net.minecraftforge.client.gui.overlay;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class GuiOverlayManager {
    private static Map<ResourceLocation, IGuiOverlay> overlays = Map.of();
    private static List<ResourceLocation> order = List.of();

    private GuiOverlayManager() {
    }

    public static void init(Map<ResourceLocation, IGuiOverlay> gathered, List<ResourceLocation> ordered) {
        overlays = gathered;
        order = ordered;
    }

    public static List<NamedGuiOverlay> getOverlays() {
        return order.stream().map(GuiOverlayManager::findOverlay).toList();
    }

    public static NamedGuiOverlay findOverlay(ResourceLocation id) {
        IGuiOverlay overlay = overlays.get(id);
        return overlay == null ? null : new NamedGuiOverlay(id, overlay);
    }
}

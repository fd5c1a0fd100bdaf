// Stand-in for Thaumcraft's API (tc4revival) ResearchPageRenderers: only the members Thaumic Concilium calls.
package thaumcraft.api.client;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import com.google.gson.JsonObject;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Renderers for addon research page types, made from the page's JSON. */
public final class ResearchPageRenderers {
    private static final Map<ResourceLocation, Function<JsonObject, ? extends Renderer>> FACTORIES = new LinkedHashMap<>();

    public interface Renderer {
        void render(Context context, GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
    }

    public interface Screen {
        void ingredientTooltip(GuiGraphics graphics, ItemStack stack, int x, int y, int mouseX, int mouseY);
    }

    public record Bounds(int x, int y, int width, int height) {
    }

    public record Context(Bounds bounds, Screen screen) {
    }

    private ResearchPageRenderers() {
    }

    public static void register(ResourceLocation type, Function<JsonObject, ? extends Renderer> factory) {
        if (FACTORIES.putIfAbsent(type, factory) != null) throw new IllegalStateException("Duplicate page type " + type);
    }

    public static Optional<Renderer> create(ResourceLocation type, JsonObject data) {
        Function<JsonObject, ? extends Renderer> factory = FACTORIES.get(type);
        return factory == null ? Optional.empty() : Optional.of(factory.apply(data));
    }
}

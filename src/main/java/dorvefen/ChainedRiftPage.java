/*
 * Shows a cycling chained-rift recipe on a research page. The top row holds the input stack, a hex
 * icon and the output; below it the essentia costs appear as a grid of tinted aspect icons with
 * amounts. Ids from the page JSON are resolved against the client world's recipes on every frame,
 * so an unknown id or a recipe of another type draws nothing. Game time picks both the recipe
 * shown and the catalyst variant previewed, so the page cycles without stored state.
 */
package dorvefen;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.client.LegacyGui;

import thaumcraft.api.aspects.AspectViews;
import thaumcraft.api.client.ResearchPageRenderers;

public final class ChainedRiftPage implements ResearchPageRenderers.Renderer {
    /**
     * Immutable list that is never empty, cycled through by render.
     */
    private final List<ResourceLocation> recipeIds;

    /**
     * Accepts either a "recipes" array or a single "recipe" string; an empty array is rejected.
     */
    public ChainedRiftPage(JsonObject data) {
        List<ResourceLocation> values = new ArrayList<>();
        if (data.has("recipes")) {
            for (JsonElement value : data.getAsJsonArray("recipes")) {
                values.add(ResourceLocation.parse(value.getAsString()));
            }
        } else {
            values.add(ResourceLocation.parse(data.get("recipe").getAsString()));
        }
        if (values.isEmpty()) throw new IllegalArgumentException("Empty chained rift recipe page");
        recipeIds = List.copyOf(values);
    }

    @Override
    public void render(
            ResearchPageRenderers.Context context,
            GuiGraphics graphics,
            int mouseX,
            int mouseY,
            float partialTick) {
        Minecraft minecraft = Minecraft.m_91087_();
        ResearchPageRenderers.Bounds bounds = context.bounds();
        // Without a client world there is no time or recipe set to read.
        if (minecraft.f_91073_ == null) return;
        // Each recipe shows for 40 ticks. With three ids, time 130 gives 130/40 = 3 and 3 % 3 = 0,
        // so the first id shows.
        ResourceLocation recipeId = recipeIds.get((int) (minecraft.f_91073_.m_46467_() / 40L % recipeIds.size()));
        Recipe<?> value = minecraft.f_91073_.m_7465_().m_44043_(recipeId).orElse(null);
        if (!(value instanceof ChainedRiftRecipe recipe)) return;

        int x = bounds.x();
        int y = bounds.y();
        int centerX = x + bounds.width() / 2;
        graphics.m_280653_(
                minecraft.f_91062_,
                Component.m_237115_("tc.research_name.thaumicconcilium:HEXOFPREDICTABILITY"),
                centerX,
                y + 4,
                0x503068);

        ItemStack outputStack = recipe.m_8043_(minecraft.f_91073_.m_9598_());
        ItemStack[] matchingMaterials = recipe.m_7527_().get(0).m_43908_();
        // A catalyst that matches no item leaves only the title drawn.
        if (matchingMaterials.length == 0) return;
        // Variants change every 20 ticks, each shown at the recipe's required stack size, so the
        // count badge shows how many are needed.
        ItemStack inputPreview = matchingMaterials[
                (int) (minecraft.f_91073_.m_46467_() / 20L % matchingMaterials.length)
        ].m_255036_(recipe.catalystCount());
        graphics.m_280480_(inputPreview, centerX - 44, y + 36);
        graphics.m_280370_(minecraft.f_91062_, inputPreview, centerX - 44, y + 36);
        graphics.m_280480_(outputStack, centerX + 28, y + 36);
        graphics.m_280370_(minecraft.f_91062_, outputStack, centerX + 28, y + 36);
        LegacyGui.blit(
                graphics,
                ResourceLocation.parse("thaumicconcilium:textures/misc/hex.png"),
                centerX - 12,
                y + 30,
                24,
                24,
                0.0F,
                0.0F,
                16,
                16,
                16,
                16);

        int aspectIndex = 0;
        // Costs are sorted by aspect key because the recipe holds them in a map with no set order;
        // sorting keeps icon positions stable between frames.
        for (Map.Entry<String, Integer> cost : recipe.aspectCosts().entrySet()
                .stream().sorted(Map.Entry.comparingByKey()).toList()) {
            Aspect aspect = TCAspects.catalog().require(cost.getKey());
            // Three columns 42 px apart and rows 38 px apart: index 4 lands in column 1, row 1, at
            // x+50, y+116.
            int slotX = x + 8 + (aspectIndex % 3) * 42;
            int slotY = y + 78 + (aspectIndex / 3) * 38;
            aspectIndex++;
            int color = AspectViews.display(aspect).color();
            // Tints the next blit with the aspect colour; the reset to white afterwards keeps the
            // amount text and later draws untinted.
            graphics.m_280246_(
                    ((color >> 16) & 255) / 255.0F,
                    ((color >> 8) & 255) / 255.0F,
                    (color & 255) / 255.0F,
                    1.0F);
            LegacyGui.blit(
                    graphics,
                    AspectViews.display(aspect).texture(),
                    slotX,
                    slotY,
                    24,
                    24,
                    0.0F,
                    0.0F,
                    16,
                    16,
                    16,
                    16);
            graphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
            graphics.m_280488_(
                    minecraft.f_91062_,
                    cost.getValue().toString(),
                    slotX + 12,
                    slotY + 20,
                    0xffffff);
            // Hovering the 32-pixel square from the slot corner shows the aspect's name.
            if (mouseX >= slotX && mouseX < slotX + 32 && mouseY >= slotY && mouseY < slotY + 32) {
                graphics.m_280557_(
                        minecraft.f_91062_,
                        Component.m_237113_(AspectViews.display(aspect).displayName()),
                        mouseX,
                        mouseY);
            }
        }
        // The input and output tooltips use 16-pixel item areas on the row at y+36.
        if (mouseY >= y + 36 && mouseY < y + 52) {
            if (mouseX >= centerX - 44 && mouseX < centerX - 28) {
                context.screen().ingredientTooltip(
                        graphics, inputPreview, centerX - 44, y + 36, mouseX, mouseY);
            }
            if (mouseX >= centerX + 28 && mouseX < centerX + 44) {
                context.screen().ingredientTooltip(
                        graphics, outputStack, centerX + 28, y + 36, mouseX, mouseY);
            }
        }
    }

}

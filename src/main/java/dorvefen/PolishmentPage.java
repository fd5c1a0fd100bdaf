/*
 * Draws one polishment recipe on a research page, looked up by the id read from the page JSON's
 * "recipe" field. Each frame it fetches the recipe from the client level's recipe manager, then
 * lays out a title, a background image, the output item, the aspect icon tinted in the aspect's
 * colour, the amount and a wrapped description around the horizontal centre of the page bounds.
 * Tooltips appear when the mouse is over the item or the icon.
 */
package dorvefen;

import com.google.gson.JsonObject;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import tc4revival.aspect.TCAspects;
import tc4revival.client.LegacyGui;

import thaumcraft.api.aspects.AspectViews;
import thaumcraft.api.client.ResearchPageRenderers;

public class PolishmentPage implements ResearchPageRenderers.Renderer {
    private final ResourceLocation id;

    public PolishmentPage(JsonObject data) {
        id = ResourceLocation.parse(data.get("recipe").getAsString());
    }

    @Override
    public void render(ResearchPageRenderers.Context context, GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null) {
            return;
        }
        // Draws nothing when the id is unknown or names a recipe of another class.
        if (!(minecraft.f_91073_.m_7465_().m_44043_(id).orElse(null) instanceof PolishmentRecipe recipe)) {
            return;
        }
        var bounds = context.bounds();
        int left = bounds.x();
        int top = bounds.y();
        // Everything is centred on this x; with left 10 and width 200 it is 110, putting the
        // 16-pixel item from 102 to 118.
        int center = left + bounds.width() / 2;
        graphics.m_280653_(minecraft.f_91062_,
                Component.m_237115_("tc.crafting.polishment"),
                center,
                top + 4,
                0x503068);
        LegacyGui.blit(graphics,
                ResourceLocation.parse("thaumicconcilium:textures/gui/crystal_book.png"),
                center - 48,
                top + 15,
                96,
                96,
                0.0F,
                0.0F,
                256,
                256,
                256,
                256);
        ItemStack output = recipe.m_8043_(minecraft.f_91073_.m_9598_());
        graphics.m_280480_(output, center - 8, top + 40);
        var aspect = TCAspects.catalog().require(recipe.aspect());
        int color = AspectViews.display(aspect).color();
        // Splits 0xRRGGBB into 0..1 channels: 0xFF8000 gives 1.0, about 0.502 and 0.0.
        graphics.m_280246_(((color >> 16) & 255) / 255.0F, ((color >> 8) & 255) / 255.0F, (color & 255) / 255.0F, 1.0F);
        LegacyGui.blit(graphics,
                AspectViews.display(aspect).texture(),
                center - 10,
                top + 90,
                20,
                20,
                0.0F,
                0.0F,
                16,
                16,
                16,
                16);
        // Resets the tint to white so the text drawn next is not coloured.
        graphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
        graphics.m_280137_(minecraft.f_91062_, Integer.toString(recipe.amount()), center, top + 111, 0x503068);
        var description = Component.m_237115_("book.thaumicconcilium.polishment");
        int lines = minecraft.f_91062_.m_92923_(description, bounds.width() - 6).size();
        // The description ends 3 pixels above the page bottom, clamped to 116..128 below top: with
        // height 160 and three 9-pixel lines it gives 130, held to 128; with height 140 it gives
        // 110, raised to 116.
        int descriptionY = Math.min(128, bounds.height() - lines * minecraft.f_91062_.f_92710_ - 3);
        graphics.m_280554_(minecraft.f_91062_,
                description,
                left + 3,
                top + Math.max(116, descriptionY),
                bounds.width() - 6,
                0x302030);
        // Hover areas use the same coordinates the item and aspect icon were drawn at.
        if (mouseX >= center - 8 && mouseX < center + 8 && mouseY >= top + 40 && mouseY < top + 56) {
            graphics.m_280153_(minecraft.f_91062_, output, mouseX, mouseY);
        }
        if (mouseX >= center - 10 && mouseX < center + 10 && mouseY >= top + 90 && mouseY < top + 111) {
            graphics.m_280557_(minecraft.f_91062_,
                    Component.m_237113_(AspectViews.display(aspect).displayName()),
                    mouseX,
                    mouseY);
        }
    }
}

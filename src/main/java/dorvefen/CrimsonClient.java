/*
 * Sets up the client side of the crimson content on Forge's mod event bus, for the client only. It
 * registers the ROBE key mapping and makes a research text token show that key's current binding.
 * It also tints the four robe items, reloads CrimsonObjRenderer on each resource reload, registers
 * shaders, and binds a renderer to each crimson entity type. Forge calls each static handler on
 * its own. They share only ROBE and the CrimsonContent registry objects, which are resolved
 * through get() inside these events.
 */
package dorvefen;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.lwjgl.glfw.GLFW;

import thaumcraft.api.client.ResearchPresentationClient;

@Mod.EventBusSubscriber(modid = "thaumicconcilium", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class CrimsonClient
{
    /**
     * Defaults to Alt plus L and is active only in game. The same instance is registered in keys()
     * and read in setup(), so the research text follows whatever binding the player picks.
     */
    public static final KeyMapping ROBE = new KeyMapping("key.thaumicconcilium.pontifex", KeyConflictContext.IN_GAME, KeyModifier.ALT, InputConstants.Type.KEYSYM.m_84895_(GLFW.GLFW_KEY_L), "key.categories.misc");

    // Настраивает подсказку.
    //
    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event)
    {
        // Queued through enqueueWork instead of running directly in the setup event. The lambda
        // receives a language and the page text and returns the text to show for the
        // thaumicconcilium:robe_key token.
        event.enqueueWork(() -> ResearchPresentationClient.registerTextToken("thaumicconcilium:robe_key", 0, "entry.pontifexrobe.first", (language, text) ->
        {
            // Read on every call rather than captured once, so a rebinding made after startup
            // still shows up.
            var key = ROBE.m_90863_().getString();

            // Only these exact sentences are swapped: the English one naming L and two Chinese
            // ones naming H. Any other wording passes through unchanged.
            return text
                    .replace("Press L to toggle this ability.", "Press " + key + " to toggle this ability.")
                    .replace("按下H键切换此功能", "按下" + key + "切换此功能")
                    .replace("按下H鍵切換此功能", "按下" + key + "切換此功能");
        }));
    }

    // Добавляет клавишу.
    //
    @SubscribeEvent
    public static void keys(RegisterKeyMappingsEvent event)
    {
        // ROBE is only known to the game's key settings after this registration.
        event.register(ROBE);
    }

    // Настраивает цвета робы.
    //
    @SuppressWarnings("unused")
    @SubscribeEvent
    public static void colors(RegisterColorHandlersEvent.Item event)
    {
        // Tint layer 0 takes its colour from the robe item's m_41121_ for that stack, and every
        // other layer gets 0xFFFFFF. The cast to PontifexRobe holds because only the four robe
        // registry objects are passed.
        event.register((stack, layer) -> layer == 0 ? ((PontifexRobe) stack.m_41720_()).m_41121_(stack) : 0xFFFFFF,
                CrimsonContent.HELMET.get(), CrimsonContent.CHEST.get(), CrimsonContent.LEGS.get(), CrimsonContent.BOOTS.get());
    }

    // Перезагружает модели.
    //
    @SuppressWarnings("unused")
    @SubscribeEvent
    public static void reload(RegisterClientReloadListenersEvent event)
    {
        // The cast selects the single-method reload listener type so the lambda fits.
        // CrimsonObjRenderer.reload() then runs on each resource reload.
        event.registerReloadListener((ResourceManagerReloadListener) manager -> CrimsonObjRenderer.reload());
    }

    // Добавляет шейдеры.
    //
    @SubscribeEvent
    public static void shaders(RegisterShadersEvent event) throws IOException
    {
        // Either renderer's shader setup may throw IOException, which then leaves this handler
        // unhandled.
        CrimsonOrbRenderer.shaders(event);
        CrimsonObjRenderer.shaders(event);
    }

    // Подключает рендереры сущностей.
    //
    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event)
    {
        // Добавляет бригаду.
        event.registerEntityRenderer(CrimsonContent.PALADIN.get(), Brigade::new);
        // All three brigade types share one renderer class. Brigade then picks the texture and arm
        // pose per entity type.
        event.registerEntityRenderer(CrimsonContent.ARCHER.get(), Brigade::new);
        event.registerEntityRenderer(CrimsonContent.RANGER.get(), Brigade::new);

        // Добавляет понтифика.
        event.registerEntityRenderer(CrimsonContent.PONTIFEX.get(), Pontifex::new);

        // Добавляет портал.
        event.registerEntityRenderer(CrimsonContent.PORTAL.get(), LesserPortalRenderer::new);

        // Добавляет цепи.
        event.registerEntityRenderer(CrimsonContent.SHACKLES.get(), CrimsonObjRenderer.Shackles::new);

        // Добавляет сферу.
        event.registerEntityRenderer(CrimsonContent.ORB.get(), CrimsonOrbRenderer::new);
    }

    // Поддерживает рендер бригады.
    //
    private static final class Brigade extends HumanoidMobRenderer<CrimsonBrigade, HumanoidModel<CrimsonBrigade>>
    {
        // Создаёт рендерер.
        //
        Brigade(EntityRendererProvider.Context context)
        {
            // Builds a fresh humanoid model from the mesh made with deformation f_171458_ at a 64
            // by 32 texture size, rather than taking a baked layer. The shadow size is 0.5.
            super(context, new HumanoidModel<>(LayerDefinition.m_171565_(HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0f), 64, 32).m_171564_()), 0.5f);

            // Clears f_104207_ on the model part f_102809_ for every brigade member. The Pontifex
            // renderer leaves that part as is.
            this.f_115290_.f_102809_.f_104207_ = false;
            // The armour layer gets two separate models, baked from layers f_171226_ and
            // f_171227_, plus context.m_266367_().
            this.m_115326_(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171226_)), new HumanoidModel<>(context.m_174023_(ModelLayers.f_171227_)), context.m_266367_()));
        }

        // {@inheritDoc}
        //
        @Override
        public ResourceLocation m_5478_(CrimsonBrigade entity)
        {
            // The ranger reuses the thaumcraft cultist texture. The other types get a file named
            // after them, e.g. PALADIN resolves to
            // thaumicconcilium:textures/entity/crimson_paladin.png.
            if (entity.m_6095_() == CrimsonContent.RANGER.get())
            {
                return ResourceLocation.parse("thaumcraft:textures/models/cultist.png");
            }

            // Archer is the fallback: any type that is neither ranger nor paladin ends up with
            // crimson_archer.
            var path = "crimson_archer";

            if (entity.m_6095_() == CrimsonContent.PALADIN.get())
            {
                path = "crimson_paladin";
            }

            return ResourceLocation.parse("thaumicconcilium:textures/entity/" + path + ".png");
        }

        // {@inheritDoc}
        //
        @Override
        public void m_7392_(CrimsonBrigade entity, float yRot, float partialTicks, PoseStack pose, MultiBufferSource buffers, int light)
        {
            // Set before every super call because one model serves every entity this renderer
            // draws. An archer with m_5912_() true gets BOW_AND_ARROW and everything else gets
            // ITEM, so the pose never carries over from the previous entity.
            this.f_115290_.f_102816_ = entity.m_6095_() == CrimsonContent.ARCHER.get() && entity.m_5912_() ? HumanoidModel.ArmPose.BOW_AND_ARROW : HumanoidModel.ArmPose.ITEM;

            super.m_7392_(entity, yRot, partialTicks, pose, buffers, light);
        }
    }

    // Поддерживает рендер понтифика.
    //
    private static final class Pontifex extends HumanoidMobRenderer<CrimsonPontifex, HumanoidModel<CrimsonPontifex>>
    {
        // Создаёт рендерер.
        //
        Pontifex(EntityRendererProvider.Context context)
        {
            // Same mesh as Brigade, but with shadow size 1, and f_104207_ is left untouched.
            super(context, new HumanoidModel<>(LayerDefinition.m_171565_(HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0f), 64, 32).m_171564_()), 1f);

            this.m_115326_(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171226_)), new HumanoidModel<>(context.m_174023_(ModelLayers.f_171227_)), context.m_266367_()));
        }

        // {@inheritDoc}
        //
        @Override
        public ResourceLocation m_5478_(CrimsonPontifex entity)
        {
            // Every pontifex uses the same cultist texture as the ranger.
            return ResourceLocation.parse("thaumcraft:textures/models/cultist.png");
        }
    }
}

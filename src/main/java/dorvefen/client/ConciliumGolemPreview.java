/*
 * Draws a golem entity into a fixed 320×240 area centred in the scaled window, using its own
 * perspective projection and a fixed pose. Every render-system setting and golem field it changes
 * is saved first and restored in a finally block, so the surrounding GUI and the live entity keep
 * their state even if rendering throws.
 */
package dorvefen.client;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexSorting;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

import tc4revival.content.GolemEntity;

class ConciliumGolemPreview {
    static void render(GuiGraphics graphics, GolemEntity golem) {
        Minecraft minecraft = Minecraft.m_91087_();
        Window window = minecraft.m_91268_();
        // Pending GUI drawing is submitted before the projection and viewport change, so it is not
        // drawn with the preview's settings.
        graphics.m_280262_();
        Matrix4f projection = new Matrix4f(RenderSystem.getProjectionMatrix());
        VertexSorting sorting = RenderSystem.getVertexSorting();
        PoseStack modelView = RenderSystem.getModelViewStack();
        EntityRenderDispatcher dispatcher = minecraft.m_91290_();
        Quaternionf camera = new Quaternionf(dispatcher.m_253208_());
        // Rotation fields are saved because the golem shown is the same entity the screen's menu
        // holds.
        float body = golem.f_20883_;
        float yaw = golem.m_146908_();
        float pitch = golem.m_146909_();
        float head = golem.f_20885_;
        float previousHead = golem.f_20886_;
        double scale = window.m_85449_();
        modelView.m_85836_();
        try {
            // Centres the area in screen pixels: with a scaled width of 427 and scale 2, x = (427
            // - 320) / 2 * 2 = 106 and width = 640.
            RenderSystem.viewport((int)(((window.m_85445_() - 320) / 2) * scale),
                    (int)(((window.m_85446_() - 240) / 2) * scale), (int)(320.0D * scale), (int)(240.0D * scale));
            // A 90° field of view with aspect 4:3 matches the 320×240 area, and the translation
            // offsets the image within it.
            RenderSystem.setProjectionMatrix(new Matrix4f().translation(-0.34F, 0.23F, 0.0F)
                    .perspective(1.5707964F, 1.3333334F, 9.0F, 80.0F), VertexSorting.f_276450_);
            modelView.m_166856_();
            RenderSystem.applyModelViewMatrix();
            PoseStack pose = new PoseStack();
            // Places the model 12 units deep, beyond the near plane at 9, and scales it by 5.
            pose.m_85837_(-1.5D, -1.0D, -12.0D);
            pose.m_85841_(5.0F, 5.0F, 5.0F);
            Lighting.m_166384_();
            // An identity camera rotation keeps the renderer from turning the golem to face the
            // player's view.
            dispatcher.m_252923_(new Quaternionf());
            golem.f_20883_ = -20.0F;
            golem.m_146922_(0.0F);
            golem.m_146926_(0.0F);
            golem.f_20886_ = -5.0F;
            golem.f_20885_ = -5.0F;
            MultiBufferSource.BufferSource buffers = minecraft.m_91269_().m_110104_();
            // Renders at partial tick 1.0 with full-bright packed light, so the preview ignores
            // world lighting.
            dispatcher.m_114382_(golem).m_7392_(golem, 0.0F, 1.0F, pose, buffers, 15728880);
            // Flushes the buffers now, while the temporary projection and viewport are still
            // active.
            buffers.m_109911_();
        } finally {
            golem.f_20883_ = body;
            golem.m_146922_(yaw);
            golem.m_146926_(pitch);
            golem.f_20885_ = head;
            golem.f_20886_ = previousHead;
            dispatcher.m_252923_(camera);
            modelView.m_85849_();
            RenderSystem.applyModelViewMatrix();
            RenderSystem.setProjectionMatrix(projection, sorting);
            // Resets the viewport to the full framebuffer, not to the saved value.
            RenderSystem.viewport(0, 0, window.m_85441_(), window.m_85442_());
            Lighting.m_84931_();
        }
    }

    private ConciliumGolemPreview() {
    }
}

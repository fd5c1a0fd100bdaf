/*
 * Draws the lithography HUD on the client from the last readings the server sent. readings stores
 * the packet's state, logout clears it, and render, registered above all other overlays, draws a
 * background, a rotating star and glyph quads whose fade follows a shared blink value. Each quad
 * goes through a BlinkType render type that binds the requested texture and the shader captured by
 * shaders. The shader field is read each time the type sets up, so types built before registration
 * still pick it up.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

import tc4revival.client.LegacyGui;
import tc4revival.config.TCConfig;

@Mod.EventBusSubscriber(modid = "thaumicconcilium", value = Dist.CLIENT)
public final class LithographyOverlay {
    private static boolean visible;
    private static int[] readings = new int[20];
    private static ShaderInstance shader;

    /**
     * Keeps a clone, so later writes to the packet's array do not change what is drawn.
     */
    public static void readings(boolean shown, int[] values) { visible = shown; readings = values.clone(); }
    /**
     * Clearing on logout keeps one connection's readings off the next world's HUD.
     */
    @SubscribeEvent public static void logout(ClientPlayerNetworkEvent.LoggingOut event) { visible = false; readings = new int[20]; }

    public static void register(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll("lithography", (gui, graphics, partial, width, height) -> render(graphics, partial, width, height));
    }

    public static void shaders(RegisterShadersEvent event) throws IOException {
        event.registerShader(new ShaderInstance(event.getResourceProvider(), ResourceLocation.parse("thaumicconcilium:lithography_blink"), DefaultVertexFormat.f_85819_), value -> shader = value);
    }

    private static void render(GuiGraphics graphics, float partial, int width, int height) {
        Minecraft mc = Minecraft.m_91087_();
        if (!visible || mc.f_91074_ == null || mc.f_91066_.f_92062_ || mc.f_91074_.m_5833_()) return;
        // Shrinks the 320x244 layout to fit but never enlarges it; e.g. a 256x200 GUI gives
        // min(0.8, 0.82) = 0.8.
        float scale = Math.min(1.0F, Math.min(width / 320.0F, height / 244.0F));
        // A triangle wave from 0 up to 60 and back over 360 ticks: at tick 90 the modulo term is
        // 30, so blink is 30; at tick 180 it peaks at 60.
        float blink = 60.0F - Math.abs((((float) mc.f_91074_.f_19797_ + partial) / 3.0F) % 120.0F - 60.0F);
        graphics.m_280168_().m_85836_();
        // With the config flag set, the layout is pinned to the bottom edge; e.g. height 200 at
        // scale 0.8 shifts it down by 200 - 195.2 = 4.8.
        graphics.m_280168_().m_252880_(0.0F, TCConfig.CLIENT.wandDialBottom.get() ? height - 244.0F * scale : 0.0F, 0.0F);
        graphics.m_280168_().m_85841_(scale, scale, 1.0F);
        LegacyGui.blit(graphics, ResourceLocation.parse("thaumicconcilium:textures/gui/astral_hole.png"), 0, 0, 320, 244, 0.0F, 0.0F, 256, 256, 256, 256);
        graphics.m_280262_();
        graphics.m_280168_().m_85836_();
        // Pivots the star about (80, 80) by blink/30, which swings between 0 and 2 as blink does.
        graphics.m_280168_().m_252880_(80, 80, 0); graphics.m_280168_().m_252781_(Axis.f_252403_.m_252977_(blink / 30.0F));
        graphics.m_280168_().m_252880_(-80, -80, 0);
        // The star gets (60 - blink)/110 while the glyphs get blink/110, so one brightens as the
        // other dims, each between 0 and about 0.55.
        quad(graphics, "star", 0, 0, 112, 112, 0, 0, 1, 1, (60 - blink) / 110.0F);
        graphics.m_280168_().m_85849_();
        int[][] px = {{0, 20, 100, 15}, {14, 37, 90, 37}, {2, 53, 85, 53}, {5, 73, 95, 73}};
        int[][] py = {{20, 0, 10, 100}, {40, 17, 37, 98}, {55, 12, 56, 90}, {70, 2, 72, 108}};
        // Each metric/source pair has a fixed spot from px and py, indexed [metric][source]. The
        // sprite column is 3 - metric and the row is the value capped at 10. E.g. source 1, metric
        // 2, value 7 reads readings[6] and draws at (53, 12) with u = 1/16 and v = 7/16.
        for (int metric = 0; metric < 4; metric++) for (int source = 0; source < 4; source++) {
            int value = readings[source * 4 + metric]; if (value < 0) continue;
            float u = (3 - metric) / 16.0F;
            float v = Math.min(10, value) / 16.0F;
            quad(graphics, "constellations", px[metric][source], py[metric][source], 16, 16, u, v, u + 0.0625F, v + 0.0625F, blink / 110.0F);
        }
        graphics.m_280168_().m_85836_(); graphics.m_280168_().m_252781_(Axis.f_252403_.m_252977_(blink / 30.0F));
        // Each source's power becomes four binary glyphs in column 4, from bit 3 down to bit 0,
        // using row 0 for a clear bit and row 1 for a set one; power 5 gives rows 0, 1, 0, 1.
        // Offsets 0, 12, 24 and 36 lay out sources 0 and 1 along the left and top, while sources 2
        // and 3 step 3 pixels per bit.
        for (int source = 0; source < 4; source++) if (readings.length > 16 + source && readings[16 + source] >= 0)
            for (int bit = 3; bit >= 0; bit--) {
                int offset = 36 - bit * 12;
                int x = switch (source) { case 0 -> 5; case 1, 3 -> 30 + offset; default -> 102 - bit * 3; };
                int y = switch (source) { case 0 -> 25 + offset; case 1 -> 3; case 2 -> 20 + offset; default -> 100 - bit * 3; };
                float v = ((readings[16 + source] >> bit) & 1) / 16.0F;
                quad(graphics, "constellations", x, y, 16, 16, 4 / 16.0F, v, 5 / 16.0F, v + 0.0625F, blink / 110.0F);
            }
        // Closes the rotation and then the outer offset-and-scale transform opened at the start,
        // leaving the pose as render found it.
        graphics.m_280168_().m_85849_(); graphics.m_280262_(); graphics.m_280168_().m_85849_();
    }

    private static void quad(GuiGraphics graphics, String name, int x, int y, int w, int h, float u0, float v0, float u1, float v1, float alpha) {
        // Fetches a buffer for this texture's render type on every call, and the pose is read at
        // call time, so the current rotation and scale apply.
        VertexConsumer out = graphics.m_280091_().m_6299_(BlinkType.layer(ResourceLocation.parse("thaumicconcilium:textures/gui/" + name + ".png")));
        Matrix4f pose = graphics.m_280168_().m_85850_().m_252922_();
        // Vertices run bottom-left, bottom-right, top-right, top-left with v1 on the bottom edge,
        // and the blink factor is the first of the four values passed per vertex.
        out.m_252986_(pose, x, y + h, 0).m_7421_(u0, v1).m_85950_(alpha, 1, 1, 1).m_5752_();
        out.m_252986_(pose, x + w, y + h, 0).m_7421_(u1, v1).m_85950_(alpha, 1, 1, 1).m_5752_();
        out.m_252986_(pose, x + w, y, 0).m_7421_(u1, v0).m_85950_(alpha, 1, 1, 1).m_5752_();
        out.m_252986_(pose, x, y, 0).m_7421_(u0, v0).m_85950_(alpha, 1, 1, 1).m_5752_();
    }

    private static final class BlinkType extends RenderType {
        private BlinkType(String name, VertexFormat format, VertexFormat.Mode mode, int size, boolean crumbling, boolean sort, Runnable setup, Runnable clear) { super(name, format, mode, size, crumbling, sort, setup, clear); }
        private static final Map<ResourceLocation, RenderType> TYPES = new HashMap<>();
        /**
         * Caches one render type per texture in a plain HashMap, so calls belong on one thread.
         */
        private static RenderType layer(ResourceLocation texture) {
            return TYPES.computeIfAbsent(texture, key -> m_173215_("concilium_lithography", DefaultVertexFormat.f_85819_, VertexFormat.Mode.QUADS, 256, false, false,
                    RenderType.CompositeState.m_110628_().m_173292_(new ShaderStateShard(() -> ConciliumShaders.prepare(shader))).m_173290_(new TextureStateShard(key, false, false))
                            .m_110685_(f_110139_).m_110661_(f_110110_).m_110663_(f_110111_).m_110687_(f_110115_).m_110691_(false)));
        }
    }
    private LithographyOverlay() {}
}

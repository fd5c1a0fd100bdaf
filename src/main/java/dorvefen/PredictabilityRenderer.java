/*
 * Block-entity renderer that draws the hex glyph from an OBJ mesh, only for the master block of
 * the structure, just above that block. The mesh is loaded lazily and kept in a static field until
 * reload() clears it. Heat, scaled to 0..1, drains green and blue from the vertex colour, so the
 * glyph moves from white toward red. Alpha is 1 when the tile has a rift and 0.6 when it does not.
 * Vertices go through a private render type whose shader state reads the static shader that the
 * callback in shaders() fills.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RegisterShadersEvent;

import tc4revival.client.GroupedObjMesh;
import tc4revival.client.ScannerMesh;

/** Draws the hex glyph over a formed Hex of Predictability, reddening as it heats up. */
public final class PredictabilityRenderer implements BlockEntityRenderer<PredictabilityBlockEntity> {
    private static final ResourceLocation MODEL = ResourceLocation.parse("thaumicconcilium:models/hex_of_predictability.obj");
    private static final ResourceLocation TEXTURE = ResourceLocation.parse("thaumicconcilium:textures/models/hex_of_predictability.png");
    /**
     * This is filled by the registration callback in shaders(). It is read each time the hex
     * render type sets up its shader state, not captured when the type is built.
     */
    private static ShaderInstance shader;
    private static GroupedObjMesh mesh;

    public PredictabilityRenderer(BlockEntityRendererProvider.Context context) {
    }

    public static void reload() {
        mesh = null;
    }

    public static void shaders(RegisterShadersEvent event) throws IOException {
        event.registerShader(new ShaderInstance(event.getResourceProvider(), ResourceLocation.parse("thaumicconcilium:hex"),
                DefaultVertexFormat.f_85819_), value -> shader = value);
    }

    private static GroupedObjMesh mesh() {
        if (mesh == null) {
            // The mesh is loaded on the first draw after a reload. An unreadable model surfaces as
            // an IllegalStateException thrown out of the render call.
            try (InputStream stream = Minecraft.m_91087_().m_91098_().m_215593_(MODEL).m_215507_()) {
                mesh = GroupedObjMesh.read(new InputStreamReader(stream, StandardCharsets.UTF_8));
            } catch (IOException exception) {
                throw new IllegalStateException("Cannot load hex model", exception);
            }
        }
        return mesh;
    }

    @Override
    public void m_6922_(PredictabilityBlockEntity tile, float partial, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        if (!tile.isMaster()) return;
        // Heat saturates at 2400. A heat of 1200 gives 0.5 and so the colour (1, 0.5, 0.5); 2400
        // or more gives pure red, and a heat of 0 leaves the glyph white.
        float heat = Math.min(1F, tile.heat() / 2400F);
        VertexConsumer out = buffers.m_6299_(Layer.TYPE);
        pose.m_85836_();
        // The 1.01 height puts the glyph a hundredth of a block above the top face, so it does not
        // share a plane with that face.
        pose.m_85837_(0.5D, 1.01D, 0.5D);
        PoseStack.Pose frame = pose.m_85850_();
        // Every group in the mesh is drawn, in the map's order, with one shared colour. The
        // vertices feed a QUADS layer, so each group's list is taken as whole faces of four
        // vertices.
        for (List<ScannerMesh.Vertex> vertices : mesh().groups().values())
            for (ScannerMesh.Vertex vertex : vertices)
                out.m_252986_(frame.m_252922_(), vertex.x(), vertex.y(), vertex.z()).m_7421_(vertex.u(), vertex.v())
                        .m_85950_(1F, 1F - heat, 1F - heat, tile.hasRift() ? 1F : 0.6F).m_5752_();
        pose.m_85849_();
    }

    private static final class Layer extends RenderType {
        private Layer(String name, VertexFormat format, VertexFormat.Mode mode, int size, boolean crumbling, boolean sorting, Runnable setup, Runnable clear) {
            super(name, format, mode, size, crumbling, sorting, setup, clear);
        }

        static final RenderType TYPE = m_173215_("concilium_hex", DefaultVertexFormat.f_85819_, VertexFormat.Mode.QUADS, 256, false, true,
                RenderType.CompositeState.m_110628_()
                        .m_173292_(new RenderStateShard.ShaderStateShard(() -> ConciliumShaders.prepare(shader)))
                        .m_173290_(new RenderStateShard.TextureStateShard(TEXTURE, false, false))
                        .m_110685_(f_110139_)
                        .m_110661_(f_110110_)
                        .m_110691_(false));
    }
}

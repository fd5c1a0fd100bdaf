/*
 * Client rendering for concilium OBJ meshes. A single item renderer draws the molot mesh, and a
 * nested entity renderer draws spinning shackles. Both go through shared static drawing routines.
 * Meshes load lazily from models/<name>.obj into a cache that reload() empties, and each mesh is
 * textured from textures/models/<name>.png. The ethereal path uses a per-name render type with a
 * custom shader; the shader instance is captured at registration and read each time a layer is set
 * up.
 */
package dorvefen;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RegisterShadersEvent;

import tc4revival.client.GroupedObjMesh;
import tc4revival.client.ScannerMesh;

public final class CrimsonObjRenderer extends BlockEntityWithoutLevelRenderer {
    /**
     * Created on the first instance() call and reused after that.
     */
    private static CrimsonObjRenderer instance;
    /**
     * Keyed by mesh name; filled on first use and emptied by reload().
     */
    private static final Map<String, GroupedObjMesh> MESHES = new HashMap<>();
    /**
     * Set by the registration callback and stays null until the shaders have been registered.
     */
    private static ShaderInstance etherealShader;

    /**
     * The shader thaumicconcilium:ethereal is registered with the same vertex format that the
     * ethereal layers declare, and the callback stores the built instance.
     */
    public static void shaders(RegisterShadersEvent event) throws IOException {
        event.registerShader(new ShaderInstance(event.getResourceProvider(),
                ResourceLocation.parse("thaumicconcilium:ethereal"),
                DefaultVertexFormat.f_85819_), value -> etherealShader = value);
    }

    public CrimsonObjRenderer() {
        // Passes the client's block entity dispatcher and entity model set to the base item
        // renderer.
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    public static CrimsonObjRenderer instance() {
        if (instance == null) instance = new CrimsonObjRenderer();
        return instance;
    }

    /**
     * Dropping the cached meshes makes the next draw read the files again.
     */
    public static void reload() {
        MESHES.clear();
    }

    /**
     * For "molot" this reads thaumicconcilium:models/molot.obj as UTF-8. A missing or unreadable
     * file becomes an IllegalStateException, and computeIfAbsent then caches nothing for that
     * name.
     */
    private static GroupedObjMesh mesh(String name) {
        return MESHES.computeIfAbsent(name, key -> {
            try (InputStream stream = Minecraft.m_91087_().m_91098_()
                    .m_215593_(ResourceLocation.parse("thaumicconcilium"
                            + ":models/" + key + ".obj")).m_215507_()) {
                return GroupedObjMesh.read(new InputStreamReader(stream, StandardCharsets.UTF_8));
            } catch (IOException error) {
                throw new IllegalStateException("Missing Concilium mesh " + key, error);
            }
        });
    }

    public static void draw(String name, PoseStack pose, MultiBufferSource buffers,
            int light, int overlay, float alpha) {
        GroupedObjMesh mesh = mesh(name);
        // Each vertex gets the pose matrix and normal matrix applied, a white colour at the given
        // alpha, and the given overlay and light. All vertices go into the buffer for the mesh's
        // own texture.
        VertexConsumer out = buffers.m_6299_(RenderType.m_110473_(
                ResourceLocation.parse("thaumicconcilium"
                        + ":textures/models/" + name + ".png")));
        PoseStack.Pose frame = pose.m_85850_();
        // Group boundaries do not matter here; the vertices of all groups go into one buffer in
        // sequence.
        for (List<ScannerMesh.Vertex> vertices : mesh.groups().values()) {
            for (ScannerMesh.Vertex v : vertices) {
                out.m_252986_(frame.m_252922_(), v.x(), v.y(), v.z())
                        .m_85950_(1, 1, 1, alpha)
                        .m_7421_(v.u(), v.v())
                        .m_86008_(overlay)
                        .m_85969_(light)
                        .m_252939_(frame.m_252943_(), v.nx(), v.ny(), v.nz())
                        .m_5752_();
            }
        }
    }

    public static void ethereal(String name, PoseStack pose, MultiBufferSource buffers, float progress) {
        // The render type for each name is built once and cached, because its texture path depends
        // on the name.
        VertexConsumer out = buffers.m_6299_(EtherealLayer.TYPES.computeIfAbsent(name, EtherealLayer::layer));
        for (List<ScannerMesh.Vertex> vertices : mesh(name).groups().values()) {
            for (ScannerMesh.Vertex v : vertices) {
                // Ethereal vertices carry only position, texture coordinates and a colour whose
                // alpha is the progress value; no light, overlay or normal is written.
                out.m_252986_(pose.m_85850_().m_252922_(), v.x(), v.y(), v.z())
                        .m_7421_(v.u(), v.v())
                        .m_85950_(1, 1, 1, progress)
                        .m_5752_();
            }
        }
    }

    /**
     * Subclasses RenderType only to reach its protected factory; the constructor just forwards its
     * arguments.
     */
    private static final class EtherealLayer extends RenderType {
        private static final Map<String, RenderType> TYPES = new HashMap<>();

        private EtherealLayer(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
        }

        /**
         * Builds a quad layer with the ethereal shader and the named texture, without blur or
         * mipmaps. Blending is switched on during setup and reset to the default function
         * afterwards, so later layers are not affected.
         */
        static RenderType layer(String name) {
            return m_173215_("concilium_ethereal_" + name, DefaultVertexFormat.f_85819_,
                    VertexFormat.Mode.QUADS, 256, false, true, RenderType.CompositeState.m_110628_()
                            .m_173292_(new RenderStateShard.ShaderStateShard(() ->
                                    ConciliumShaders.prepare(etherealShader)))
                            .m_173290_(new RenderStateShard.TextureStateShard(ResourceLocation.parse(
                                    "thaumicconcilium:textures/models/" + name + ".png"), false, false))
                            .m_110661_(f_110110_)
                            .m_110685_(new RenderStateShard.TransparencyStateShard("ethereal", () -> {
                                RenderSystem.enableBlend();
                                // The incoming pixel is weighted by its own colour, and what is
                                // already drawn is weighted by one minus the source alpha.
                                RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_COLOR,
                                        GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
                            }, () -> {
                                RenderSystem.disableBlend();
                                RenderSystem.defaultBlendFunc();
                            }))
                            .m_110691_(false));
        }
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose,
            MultiBufferSource buffers, int light, int overlay) {
        // The push and pop around all context transforms leave the caller's pose stack as it was.
        pose.m_85836_();
        // Transforms start from the centre of the item's unit cube.
        pose.m_85837_(0.5, 0.5, 0.5);
        // Ground items are raised. GUI and frame displays shrink to half size and tilt by -65
        // degrees. First-person hands shift and turn 50 degrees. Every other context turns 45
        // degrees and then moves within the turned frame.
        switch (context) {
            case GROUND -> pose.m_85837_(0, 1.5, 0);
            case GUI, FIXED -> {
                pose.m_85841_(0.5F, 0.5F, 0.5F);
                pose.m_252781_(Axis.f_252529_.m_252977_(-65.0F));
            }
            case FIRST_PERSON_LEFT_HAND, FIRST_PERSON_RIGHT_HAND -> {
                pose.m_85837_(0.5, 1.0, 0.3);
                pose.m_252781_(Axis.f_252436_.m_252977_(50.0F));
            }
            default -> {
                pose.m_252781_(Axis.f_252436_.m_252977_(45.0F));
                pose.m_85837_(0, 1.3, 0.7);
            }
        }
        draw("molot", pose, buffers, light, overlay, 1.0F);
        pose.m_85849_();
    }

    public static final class Shackles extends EntityRenderer<EtherealShackles> {
        public Shackles(EntityRendererProvider.Context context) {
            super(context);
        }

        @Override
        public ResourceLocation m_5478_(EtherealShackles entity) {
            return ResourceLocation.parse("thaumicconcilium:textures/models/shackles.png");
        }

        @Override
        public void m_7392_(EtherealShackles entity, float yaw, float partial,
                PoseStack pose, MultiBufferSource buffers, int light) {
            pose.m_85836_();
            pose.m_85837_(0, 0.5, 0);
            // Spins ten degrees per tick, interpolated by the partial tick, e.g. tick 9 at partial
            // 0.5 gives 95 degrees.
            pose.m_252781_(Axis.f_252436_.m_252977_((entity.f_19797_ + partial) * 10.0F));
            // Both meshes share the raised, turned pose and are drawn without a damage overlay.
            draw("shackles", pose, buffers, light, OverlayTexture.f_118083_, 1.0F);
            draw("chain", pose, buffers, light, OverlayTexture.f_118083_, 1.0F);
            pose.m_85849_();
        }
    }
}

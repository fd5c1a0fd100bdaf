/*
 * Item renderer for the shard mill that draws three named groups of one OBJ mesh into a single
 * vertex buffer: the body as it is, the lid raised by up to a quarter block when open, and the
 * crank rotated by the spin angle. The mesh loads on first use and stays in a static field until
 * reload() clears it. The singleton is created lazily because its constructor reads the running
 * client. The silverwood texture replaces the plain one when the stack's item is a ShardMill that
 * reports silver. The item path passes a spin of 0 and a use of -1; other values reach draw only
 * through direct calls.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import tc4revival.client.GroupedObjMesh;
import tc4revival.client.ScannerMesh;

/** Draws the shard mill from its OBJ groups: the body, its lid (lifted when open) and the crank that turns while milling. */
public final class ShardMillRenderer extends BlockEntityWithoutLevelRenderer {
    private static final ResourceLocation MODEL = ResourceLocation.parse("thaumicconcilium:models/shard_mill.obj");
    private static final ResourceLocation TEXTURE = ResourceLocation.parse("thaumicconcilium:textures/models/shard_mill.png");
    private static final ResourceLocation SILVERWOOD = ResourceLocation.parse("thaumicconcilium:textures/models/silverwood_shard_mill.png");
    private static ShardMillRenderer instance;
    private static GroupedObjMesh mesh;

    private ShardMillRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    public static ShardMillRenderer instance() {
        if (instance == null) instance = new ShardMillRenderer();
        return instance;
    }

    public static void reload() {
        mesh = null;
    }

    private static GroupedObjMesh mesh() {
        if (mesh == null) {
            try (InputStream stream = Minecraft.m_91087_().m_91098_().m_215593_(MODEL).m_215507_()) {
                mesh = GroupedObjMesh.read(new InputStreamReader(stream, StandardCharsets.UTF_8));
            } catch (IOException exception) {
                throw new IllegalStateException("Cannot load shard mill model", exception);
            }
        }
        return mesh;
    }

    private static void group(String name, VertexConsumer out, PoseStack pose, int light, int overlay) {
        PoseStack.Pose frame = pose.m_85850_();
        List<ScannerMesh.Vertex> vertices = mesh().groups().get(name);
        // A missing group fails at draw time with its name in the message, rather than drawing
        // nothing.
        if (vertices == null) throw new IllegalStateException("Shard mill model lacks group " + name);
        for (ScannerMesh.Vertex vertex : vertices) {
            // Positions go through the pose's matrix and normals through its normal matrix.
            // Whatever translation or rotation draw has pushed therefore applies to the group
            // being written.
            out.m_252986_(frame.m_252922_(), vertex.x(), vertex.y(), vertex.z())
                    .m_85950_(1F, 1F, 1F, 1F)
                    .m_7421_(vertex.u(), vertex.v())
                    .m_86008_(overlay)
                    .m_85969_(light)
                    .m_252939_(frame.m_252943_(), vertex.nx(), vertex.ny(), vertex.nz())
                    .m_5752_();
        }
    }

    /** @param spin crank angle in degrees; @param use how far the lid has come down while loading, or -1 when not loading */
    public void draw(ItemStack stack, PoseStack pose, MultiBufferSource buffers, int light, int overlay, boolean open, float spin, float use) {
        boolean silver = stack.m_41720_() instanceof ShardMill mill && mill.silver();
        VertexConsumer out = buffers.m_6299_(RenderType.m_110458_(silver ? SILVERWOOD : TEXTURE));
        group("body", out, pose, light, overlay);
        pose.m_85836_();
        // With open and use -1 the lid rises 0.25. With use 0.6 it rises 0.25 × 0.4 = 0.1, and
        // with use 1 it sits closed. When the mill is not open, the lid never rises, whatever use
        // is.
        if (open) pose.m_85837_(0D, use < 0 ? 0.25D : 0.25D * (1F - use), 0D);
        group("lid", out, pose, light, overlay);
        pose.m_85849_();
        // A separate push and pop around each moving part keeps the lid's lift off the crank, and
        // the crank's turn off anything drawn later.
        pose.m_85836_();
        pose.m_252781_(Axis.f_252436_.m_252977_(spin));
        group("crank", out, pose, light, overlay);
        pose.m_85849_();
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        pose.m_85836_();
        pose.m_85837_(0.5D, 0.5D, 0.5D);
        pose.m_85841_(0.5F, 0.5F, 0.5F);
        draw(stack, pose, buffers, light, overlay, ShardMill.open(stack), 0F, -1F);
        pose.m_85849_();
    }
}

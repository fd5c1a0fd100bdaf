/*
 * Draws the condenser by streaming every vertex of an OBJ model into one textured buffer, centred
 * in the block. The mesh is read on first use and cached in a static field shared by all
 * instances; reload clears it so the next draw reads the file again. The block-entity render
 * override and the lazily built item renderer both call the same draw, so placed blocks and items
 * show one model. The entity, partial tick and item context are ignored, so the model never
 * animates.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import tc4revival.client.GroupedObjMesh;
import tc4revival.client.ScannerMesh;

public final class VisCondenserRenderer implements BlockEntityRenderer<VisCondenserBlockEntity> {
    /**
     * Null until the first draw, or again after reload.
     */
    private static GroupedObjMesh mesh;
    private static BlockEntityWithoutLevelRenderer itemRenderer;
    /**
     * The texture every vertex of the mesh is drawn with.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.parse("thaumicconcilium:textures/models/vis_condenser.png");

    public VisCondenserRenderer(BlockEntityRendererProvider.Context context) {}

    public static void reload() { mesh = null; }

    private static void draw(PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        // Read only on first use; an IOException becomes an unchecked IllegalStateException, so a
        // missing model fails loudly instead of drawing nothing.
        if (mesh == null) {
            try (InputStream stream = Minecraft.m_91087_().m_91098_()
                    .m_215593_(ResourceLocation.parse("thaumicconcilium:models/vis_condenser.obj")).m_215507_()) {
                mesh = GroupedObjMesh.read(new InputStreamReader(stream, StandardCharsets.UTF_8));
            } catch (IOException exception) {
                throw new IllegalStateException("Cannot load vis condenser model", exception);
            }
        }
        pose.m_85836_();
        // The pose is pushed and moved to the block centre, and popped after drawing so the
        // caller's pose is left unchanged.
        pose.m_85837_(0.5, 0.5, 0.5);
        VertexConsumer out = buffers.m_6299_(RenderType.m_110458_(TEXTURE));
        PoseStack.Pose frame = pose.m_85850_();
        // Groups are drawn one after another with the same texture; their names are not used.
        for (List<ScannerMesh.Vertex> vertices : mesh.groups().values()) {
            for (ScannerMesh.Vertex v : vertices) {
                // Each vertex gets full white colour, its UV, the overlay and light values, and a
                // normal transformed by the frame's normal matrix.
                out.m_252986_(frame.m_252922_(), v.x(), v.y(), v.z()).m_85950_(1F, 1F, 1F, 1F).m_7421_(v.u(), v.v())
                        .m_86008_(overlay).m_85969_(light)
                        .m_252939_(frame.m_252943_(), v.nx(), v.ny(), v.nz()).m_5752_();
            }
        }
        pose.m_85849_();
    }

    @Override
    public void m_6922_(VisCondenserBlockEntity tile, float partial, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        draw(pose, buffers, light, overlay);
    }

    public static BlockEntityWithoutLevelRenderer itemRenderer() {
        // Built once on first request and reused after that.
        if (itemRenderer == null) {
            itemRenderer = new BlockEntityWithoutLevelRenderer(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_()) {
                @Override
                public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
                    VisCondenserRenderer.draw(pose, buffers, light, overlay);
                }
            };
        }
        return itemRenderer;
    }
}

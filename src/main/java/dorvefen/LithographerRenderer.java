/*
 * Draws the lithographer from OBJ models that are loaded on first use and cached by name until
 * `reload` clears the cache. The two base parts are always drawn, turned 90° about Y when the
 * block's axis is Z. While a cycle runs, three sector parts are lifted by an offset worked out
 * from phase and timer. The item renderer draws the base parts scaled down and turned.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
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
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import tc4revival.client.GroupedObjMesh;
import tc4revival.client.ScannerMesh;

/** Renders the lithographer's OBJ parts and caches the loaded meshes. */
public final class LithographerRenderer implements BlockEntityRenderer<LithographerBlockEntity> {
    /**
     * Shared by block and item rendering; after `reload` empties it, the next draw reads the files
     * again.
     */
    private static final Map<String, GroupedObjMesh> MODELS = new HashMap<>();
    private static final ResourceLocation TEXTURE = ResourceLocation.parse("thaumicconcilium:textures/models/lithographer.png");
    private static BlockEntityWithoutLevelRenderer itemRenderer;

    public LithographerRenderer(BlockEntityRendererProvider.Context context) {
    }

    public static void reload() {
        MODELS.clear();
    }

    private static GroupedObjMesh mesh(String name) {
        // If a load throws, nothing is cached for that name, so the next draw tries again.
        return MODELS.computeIfAbsent(name, key -> {
            try (InputStream stream = Minecraft.m_91087_().m_91098_()
                    .m_215593_(ResourceLocation.parse("thaumicconcilium:models/" + key + ".obj")).m_215507_()) {
                return GroupedObjMesh.read(new InputStreamReader(stream, StandardCharsets.UTF_8));
            } catch (IOException exception) {
                throw new IllegalStateException("Cannot load lithographer model", exception);
            }
        });
    }

    private static void draw(String name, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        // Every group uses the same texture and full white colour, and vertices are emitted in the
        // order they were read.
        VertexConsumer out = buffers.m_6299_(RenderType.m_110458_(TEXTURE));
        PoseStack.Pose frame = pose.m_85850_();
        for (List<ScannerMesh.Vertex> vertices : mesh(name).groups().values()) {
            for (ScannerMesh.Vertex vertex : vertices) {
                // Positions are transformed by the pose matrix and normals by the normal matrix of
                // the same frame.
                out.m_252986_(frame.m_252922_(), vertex.x(), vertex.y(), vertex.z())
                        .m_85950_(1F, 1F, 1F, 1F)
                        .m_7421_(vertex.u(), vertex.v())
                        .m_86008_(overlay)
                        .m_85969_(light)
                        .m_252939_(frame.m_252943_(), vertex.nx(), vertex.ny(), vertex.nz())
                        .m_5752_();
            }
        }
    }

    @Override
    public void m_6922_(LithographerBlockEntity tile, float partial, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        pose.m_85836_();
        // Moves to the block centre first so the Y rotation turns the model within its own block.
        pose.m_85837_(0.5D, 0D, 0.5D);
        if (tile.m_58900_().m_61143_(LithographerBlock.AXIS) == Direction.Axis.Z) {
            pose.m_252781_(Axis.f_252436_.m_252977_(90F));
        }
        draw("lithographer", pose, buffers, light, overlay);
        draw("lithographer1", pose, buffers, light, overlay);
        if (tile.phase() != 0) {
            // Subtracting the partial tick smooths motion between ticks; the clamp keeps it at 0
            // or above.
            float remaining = Math.max(0F, tile.timer() - partial);
            // Phase 1 shrinks from 20/150 ≈ 0.133 to 0, phase 3 grows from 0 back to 0.133, and
            // phase 2 holds at 0.
            float offset = tile.phase() == 1 ? remaining / 150F : tile.phase() == 3 ? (20F - remaining) / 150F : 0F;
            for (int sector = 2; sector <= 4; sector++) {
                pose.m_85836_();
                // Multipliers are 1, 3 and 5 for sectors 2, 3 and 4, so at offset 0.133 they rise
                // by about 0.133, 0.4 and 0.667 blocks.
                pose.m_252880_(0F, offset * (sector * 2 - 3), 0F);
                draw("lithographer" + sector, pose, buffers, light, overlay);
                pose.m_85849_();
            }
        }
        pose.m_85849_();
    }

    /**
     * Created once on first request and reused afterwards.
     */
    public static BlockEntityWithoutLevelRenderer itemRenderer() {
        if (itemRenderer == null) {
            itemRenderer = new BlockEntityWithoutLevelRenderer(
                    Minecraft.m_91087_().m_167982_(),
                    Minecraft.m_91087_().m_167973_()) {
                @Override
                public void m_108829_(ItemStack stack, ItemDisplayContext context,
                        PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
                    pose.m_85836_();
                    // Centres the model, scales it to 0.4 and turns it 45° about Y for the item
                    // view.
                    pose.m_85837_(0.5D, 0.5D, 0.5D);
                    pose.m_85841_(0.4F, 0.4F, 0.4F);
                    pose.m_252781_(Axis.f_252436_.m_252977_(45F));
                    LithographerRenderer.draw("lithographer", pose, buffers, light, overlay);
                    LithographerRenderer.draw("lithographer1", pose, buffers, light, overlay);
                    pose.m_85849_();
                }
            };
        }
        return itemRenderer;
    }
}

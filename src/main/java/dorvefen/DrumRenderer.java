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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import tc4revival.client.GroupedObjMesh;
import tc4revival.client.ScannerMesh;

/** Draws the thaumaturge drum from its OBJ model, in the warped drum's colours when warped. */
public final class DrumRenderer extends BlockEntityWithoutLevelRenderer {
    private static final ResourceLocation MODEL = ResourceLocation.parse("thaumicconcilium:models/drum.obj");
    private static final ResourceLocation TEXTURE = ResourceLocation.parse("thaumicconcilium:textures/models/drum.png");
    private static final ResourceLocation WARPED = ResourceLocation.parse("thaumicconcilium:textures/models/warped_drum.png");
    private static DrumRenderer instance;
    private static GroupedObjMesh mesh;

    private DrumRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    public static DrumRenderer instance() {
        if (instance == null) instance = new DrumRenderer();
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
                throw new IllegalStateException("Cannot load drum model", exception);
            }
        }
        return mesh;
    }

    public void draw(ItemStack stack, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        boolean warped = stack.m_41720_() instanceof ThaumaturgeDrum drum && drum.warped();
        VertexConsumer out = buffers.m_6299_(RenderType.m_110458_(warped ? WARPED : TEXTURE));
        PoseStack.Pose frame = pose.m_85850_();
        for (List<ScannerMesh.Vertex> vertices : mesh().groups().values()) {
            for (ScannerMesh.Vertex vertex : vertices) {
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
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        pose.m_85836_();
        pose.m_85837_(0.5D, 0.5D, 0.5D);
        pose.m_85841_(0.5F, 0.5F, 0.5F);
        draw(stack, pose, buffers, light, overlay);
        pose.m_85849_();
    }
}

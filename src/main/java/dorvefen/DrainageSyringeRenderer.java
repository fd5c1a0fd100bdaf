/*
 * Renders the syringe from OBJ meshes that are loaded on first use and cached by name. draw stacks
 * a liquid model scaled by fill, a type-textured cap while closed, and the body. One shared
 * instance serves both item rendering and the first-person hand renderer. reload empties the cache
 * so meshes are read again on the next draw.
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
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import tc4revival.client.GroupedObjMesh;
import tc4revival.client.ScannerMesh;

/** Draws the syringe from OBJ meshes, with its liquid level. */
public final class DrainageSyringeRenderer extends BlockEntityWithoutLevelRenderer {

    public static final ResourceLocation LIQUID = ResourceLocation.parse("thaumicconcilium:item/syringe_liquid");
    public static final int[] COLORS = {0x9700C0, 0x0FD9FF, 0xFF0000};

    private static DrainageSyringeRenderer instance;
    private static final Map<String, GroupedObjMesh> MESHES = new HashMap<>();

    private DrainageSyringeRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    public static DrainageSyringeRenderer instance() {
        // Created lazily on first call, which needs the Minecraft instance to be available.
        return instance == null ? instance = new DrainageSyringeRenderer() : instance;
    }

    public static void reload() { MESHES.clear(); }

    /**
     * An unreadable resource throws IllegalStateException naming the part. computeIfAbsent stores
     * nothing when the loader throws, so the next draw tries again.
     */
    private static GroupedObjMesh mesh(String name) {
        return MESHES.computeIfAbsent(name, part -> {
            ResourceLocation location = ResourceLocation.parse("thaumicconcilium:models/" + part + ".obj");
            try (InputStream input = Minecraft.m_91087_().m_91098_().m_215593_(location).m_215507_()) {
                return GroupedObjMesh.read(new InputStreamReader(input, StandardCharsets.UTF_8));
            }
            catch (IOException failure) { throw new IllegalStateException("Cannot load syringe " + part, failure); }
        });
    }

    public void draw(ItemStack syringe, PoseStack p, MultiBufferSource buffers, int light, int overlay) {
        if (DrainageSyringe.amount(syringe) > 0) {
            p.m_85836_();
            p.m_85837_(-1.4D, 0.0D, 0.0D);
            p.m_252781_(Axis.f_252403_.m_252977_(60.0F));
            p.m_85841_(0.7F, 0.7F, 0.7F);
            p.m_85837_(-0.5D, 0.0D, -0.5D);
            // Fill is the ratio of amount to the type's capacity, so a type 1 syringe at 125,000
            // gives 0.5.
            float fill = DrainageSyringe.amount(syringe) / (float) DrainageSyringe.CAPACITY[DrainageSyringe.type(syringe)];
            // Scaling between the two opposite shifts keeps the liquid's base at 1/16 while only
            // its top sinks as fill drops.
            p.m_85837_(0.0D, 1.0D / 16.0D, 0.0D);
            p.m_85841_(1.0F, fill, 1.0F);
            p.m_85837_(0.0D, -1.0D / 16.0D, 0.0D);
            Minecraft mc = Minecraft.m_91087_();
            mc.m_91291_().m_115189_(mc.m_91304_().getModel(LIQUID), syringe, light, overlay, p,
                buffers.m_6299_(RenderType.m_110473_(TextureAtlas.f_118259_)));
            p.m_85849_();
        }
        // The cap texture follows the type through ASPECTS, so type 2 uses "models/cap_blood".
        if (!DrainageSyringe.open(syringe)) part("cap", "models/cap_" + ASPECTS[DrainageSyringe.type(syringe)], p, buffers, light, overlay);
        part("syringe", "items/syringe", p, buffers, light, overlay);
    }

    /**
     * Emits every vertex of every mesh group with white colour, using the texture's own colours,
     * plus the given overlay and light. Normals are transformed by the pose.
     */
    private static void part(String mesh, String texture, PoseStack p, MultiBufferSource buffers, int light, int overlay) {
        VertexConsumer out = buffers.m_6299_(RenderType.m_110473_(ResourceLocation.parse(
            "thaumicconcilium:textures/" + texture + ".png")));
        PoseStack.Pose pose = p.m_85850_();
        for (List<ScannerMesh.Vertex> group : mesh(mesh).groups().values()) for (ScannerMesh.Vertex v : group) {
            out.m_252986_(pose.m_252922_(), v.x(), v.y(), v.z()).m_85950_(1.0F, 1.0F, 1.0F, 1.0F).m_7421_(v.u(), v.v())
                .m_86008_(overlay).m_85969_(light).m_252939_(pose.m_252943_(), v.nx(), v.ny(), v.nz()).m_5752_();
        }
    }

    @Override
    public void m_108829_(ItemStack syringe, ItemDisplayContext display, PoseStack p,
        MultiBufferSource buffers, int light, int overlay) {
        // Centres and halves the model. The GUI shifts it and tilts it by -25 degrees, the ground
        // raises it, and every other context enlarges it by 1.5 and yaws it by -30 degrees.
        p.m_85836_();
        p.m_85837_(0.5D, 0.5D, 0.5D);
        p.m_85841_(0.5F, 0.5F, 0.5F);
        if (display == ItemDisplayContext.GUI) { p.m_85837_(0.25D, 0.25D, 0.0D); p.m_252781_(Axis.f_252403_.m_252977_(-25.0F)); }
        else if (display == ItemDisplayContext.GROUND) p.m_85837_(0.0D, 0.5D, 0.0D);
        else { p.m_85841_(1.5F, 1.5F, 1.5F); p.m_252781_(Axis.f_252436_.m_252977_(-30.0F)); }
        draw(syringe, p, buffers, light, overlay);
        p.m_85849_();
    }

    /**
     * Indexed by type in the same order as CAPACITY and DOSE.
     */
    private static final String[] ASPECTS = {"vis", "mana", "blood"};
}

/*
 * Renders the dimensional gem item from OBJ meshes and textures loaded by part name, for both item
 * display contexts and the first-person hand handler. m_108829_ picks a scale and pose for each
 * display context and then calls draw. draw spins awakened gems, picks the base or top mesh and
 * optionally renders the stored sample item. part writes each mesh vertex into a buffer for that
 * part's texture, with meshes read once into a static cache that reload empties.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import tc4revival.client.GroupedObjMesh;
import tc4revival.client.ScannerMesh;

public final class DimensionalGemRenderer extends BlockEntityWithoutLevelRenderer {
    /**
     * Created on the first call to instance() and then shared by every caller, including
     * DimensionalGemHands.
     */
    private static DimensionalGemRenderer instance;
    /**
     * Keyed by part name such as "base" or "top"; entries persist until reload() clears them.
     */
    private static final Map<String, GroupedObjMesh> MESHES = new HashMap<>();

    private DimensionalGemRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    public static DimensionalGemRenderer instance() {
        if (instance == null) {
            instance = new DimensionalGemRenderer();
        }
        return instance;
    }

    /**
     * After this runs, the next mesh() call for each part reads its OBJ file again.
     */
    public static void reload() {
        MESHES.clear();
    }

    /**
     * For part "top" this reads thaumicconcilium:models/gem_top.obj; a read failure throws, and
     * HashMap.computeIfAbsent then stores no entry, so the load is retried on the next call.
     */
    private static GroupedObjMesh mesh(String part) {
        return MESHES.computeIfAbsent(part, name -> {
            try (BufferedReader reader = Minecraft.m_91087_().m_91098_()
                .m_215593_(ResourceLocation.parse("thaumicconcilium:models/gem_" + name + ".obj")).m_215508_()) {
                return GroupedObjMesh.read(reader);
            } catch (IOException exception) {
                throw new IllegalStateException("Cannot load original dimensional gem " + name, exception);
            }
        });
    }

    @Override
    public void m_108829_(
        ItemStack stack,
        ItemDisplayContext display,
        PoseStack poseStack,
        MultiBufferSource bufferSource,
        int light,
        int overlay
    ) {
        poseStack.m_85836_();
        poseStack.m_85837_(0.5D, 0.5D, 0.5D);
        // GUI uses 0.38 and GROUND uses 0.25; every other context, including both hands in third
        // person, uses 0.4.
        float scale = display == ItemDisplayContext.GUI
            ? 0.38F
            : display == ItemDisplayContext.GROUND ? 0.25F : 0.4F;
        poseStack.m_85841_(scale, scale, scale);
        if (display == ItemDisplayContext.GUI) {
            poseStack.m_252781_(Axis.f_252529_.m_252977_(18.0F));
        }
        // Third-person hands get an extra lift and tilt on top of the 0.4 scale chosen above.
        if (display == ItemDisplayContext.THIRD_PERSON_LEFT_HAND
            || display == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND) {
            poseStack.m_85837_(0.0D, 0.8D, 0.35D);
            poseStack.m_252781_(Axis.f_252403_.m_252977_(-30.0F));
        }
        // The display context's m_269069_() decides whether the sample item is shown; rotateFast
        // is always false outside the first-person hand path.
        draw(stack, display.m_269069_(), false, poseStack, bufferSource, light, overlay);
        poseStack.m_85849_();
    }

    /**
     * Stacks whose item is not a DimensionalGem return at once; the pose stack is restored before
     * returning, so callers can keep using their own frame.
     */
    public void draw(
        ItemStack stack,
        boolean showSample,
        boolean rotateFast,
        PoseStack poseStack,
        MultiBufferSource bufferSource,
        int light,
        int overlay
    ) {
        if (!(stack.m_41720_() instanceof DimensionalGem gem)) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // Without a loaded level the time is 0, so an awakened gem is drawn at its starting angle.
        float ticks = mc.f_91073_ == null ? 0.0F : mc.f_91073_.m_46467_() + mc.m_91296_();
        poseStack.m_85836_();
        if (gem.awakened()) {
            // The angle wraps every 360 degrees; at 100 ticks the fast spin gives 900 % 360 = 180
            // degrees, and the slow spin gives 100 degrees.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(ticks * (rotateFast ? 9.0F : 1.0F) % 360.0F));
        }
        // A rift gem draws the "base" mesh here; any other gem draws only "top".
        part(gem.rift() ? "base" : "top", poseStack, bufferSource, light, overlay);

        // A rift gem reads its selected coordinates, while any other gem reads its captured ones;
        // either may be null.
        GemCoordinates.Sample sample = gem.rift()
            ? GemCoordinates.selected(stack)
            : GemCoordinates.captured(stack);
        // A rift with a selection gets a smaller top at 0.43 scale above the base, in its own
        // frame so the next sample keeps the spin but not this offset.
        if (gem.rift() && sample != null) {
            poseStack.m_85836_();
            poseStack.m_85837_(0.0D, 0.8D, 0.0D);
            poseStack.m_85841_(0.43F, 0.43F, 0.43F);
            part("top", poseStack, bufferSource, light, overlay);
            poseStack.m_85849_();
        }
        // The sample item is drawn below the gem only when asked for and when its display stack is
        // not empty by m_41619_().
        if (showSample && sample != null && !sample.display().m_41619_()) {
            poseStack.m_85836_();
            poseStack.m_85837_(0.0D, -0.2D, 0.0D);
            poseStack.m_85841_(0.55F, 0.55F, 0.55F);
            mc.m_91291_().m_269128_(
                sample.display(), ItemDisplayContext.FIXED, light, overlay,
                poseStack, bufferSource, mc.f_91073_, 0
            );
            poseStack.m_85849_();
        }
        poseStack.m_85849_();
    }

    /**
     * Every vertex of every group is written with full white color, the vertex's own texture
     * coordinates and normal, and the caller's light and overlay values.
     */
    private static void part(
        String part,
        PoseStack poseStack,
        MultiBufferSource bufferSource,
        int light,
        int overlay
    ) {
        // For part "base" the texture is thaumicconcilium:textures/models/gem_base.png, so each
        // part is drawn in its own buffer.
        VertexConsumer out = bufferSource.m_6299_(
            RenderType.m_110473_(ResourceLocation.parse("thaumicconcilium:textures/models/gem_" + part + ".png"))
        );
        PoseStack.Pose pose = poseStack.m_85850_();
        for (List<ScannerMesh.Vertex> group : mesh(part).groups().values()) {
            for (ScannerMesh.Vertex v : group) {
                out.m_252986_(pose.m_252922_(), v.x(), v.y(), v.z())
                    .m_6122_(255, 255, 255, 255)
                    .m_7421_(v.u(), v.v())
                    .m_86008_(overlay)
                    .m_85969_(light)
                    .m_252939_(pose.m_252943_(), v.nx(), v.ny(), v.nz()).m_5752_();
            }
        }
    }
}
